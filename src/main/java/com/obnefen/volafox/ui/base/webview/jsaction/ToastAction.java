/*
 * Shows the msg string from the bridge JSON as a toast, passing an empty string when msg is
 * missing; no reply is sent.
 */
package com.obnefen.volafox.ui.base.webview.jsaction;

import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.JsBridge.BridgeCallback;
import com.obnefen.volafox.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 显示Toast
 */

public class ToastAction extends BaseJsAction {

    public ToastAction(JYActivity mActivity) {
        super(mActivity);
    }

    @Override
    public void handle(JSONObject jsonObject, BridgeCallback callback) {
        String msg = jsonObject.optString("msg");
        ToastUtils.showToastString(mActivity, msg);
    }
}
