/*
 * Opens the data list screen for a bridge call, passing action, businessType and businessId from
 * the JSON along with the whole JSON text.
 */
package com.obnefen.volafox.ui.base.webview.jsaction;

import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.JsBridge.BridgeCallback;
import com.obnefen.volafox.ui.admindata.datalist.JYJsDataListActivity;

import org.json.JSONObject;

/**
 * 列表
 */
public class DataListAction extends BaseJsAction {


    public DataListAction(JYActivity mActivity) {
        super(mActivity);
    }

    @Override
    public void handle(JSONObject jsonObject, BridgeCallback callback) {
        // Missing keys fall back to an empty action and zero ids, and no reply is ever sent.
        String action = jsonObject.optString("action", "");
        int businessType = jsonObject.optInt("businessType", 0);
        int businessId = jsonObject.optInt("businessId", 0);

        JYJsDataListActivity.start(mActivity, action, businessType, businessId, jsonObject.toString());
    }
}
