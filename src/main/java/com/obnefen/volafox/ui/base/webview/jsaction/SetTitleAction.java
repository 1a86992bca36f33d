/*
 * Sets the screen title from the bridge JSON title, defaulting to an empty string; no reply is
 * sent.
 */
package com.obnefen.volafox.ui.base.webview.jsaction;

import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.JsBridge.BridgeCallback;
import com.obnefen.volafox.ui.base.webview.JYWebViewActivity;

import org.json.JSONObject;

/**
 * 设置标题
 */

public class SetTitleAction extends BaseJsAction {

    public SetTitleAction(JYActivity mActivity) {
        super(mActivity);
    }

    @Override
    public void handle(JSONObject jsonObject, BridgeCallback callback) {
        String title = jsonObject.optString("title", "");

        // Hosts that are not a JYWebViewActivity ignore the call.
        if (mActivity instanceof JYWebViewActivity) {
            ((JYWebViewActivity) mActivity).setTitleText(title);
        }
    }
}
