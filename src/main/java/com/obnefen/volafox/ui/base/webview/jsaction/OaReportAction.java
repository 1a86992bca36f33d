/*
 * Opens the add screen for the OA report business type with businessId and dataId from the bridge
 * JSON, sending no reply.
 */
package com.obnefen.volafox.ui.base.webview.jsaction;

import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.JsBridge.BridgeCallback;
import com.obnefen.volafox.ui.base.BusinessNavigator;

import org.json.JSONObject;

/**
 * OA汇报
 */

public class OaReportAction extends BaseJsAction {

    public OaReportAction(JYActivity mActivity) {
        super(mActivity);
    }

    @Override
    public void handle(JSONObject jsonObject, BridgeCallback callback) {
        String businessId = jsonObject.optString("businessId");
        String dataId = jsonObject.optString("dataId");

        // businessId arrives as text and must be numeric, or parseInt throws and the base bridge
        // handler prints and drops the call.
        BusinessNavigator.startAddByTypeWithId(mActivity, JYBusinessType.OA_REPORT, Integer.parseInt(businessId), dataId);
    }
}
