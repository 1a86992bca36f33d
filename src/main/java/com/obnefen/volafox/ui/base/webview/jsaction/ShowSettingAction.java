/*
 * Shows or hides the page's settings button by posting a value to the activity event bus; no reply
 * is sent.
 */
package com.obnefen.volafox.ui.base.webview.jsaction;

import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.JsBridge.BridgeCallback;

import org.json.JSONObject;

/**
 * 设置按钮显示  1:显示  0:隐藏
 */

public class ShowSettingAction extends BaseJsAction {

    public ShowSettingAction(JYActivity mActivity) {
        super(mActivity);
    }

    @Override
    public void handle(JSONObject jsonObject, BridgeCallback callback) {
        int setting = jsonObject.optInt("isHidden");

        // The flag is inverted: isHidden 0, which is also the default when the key is missing,
        // posts 1, and any other value posts 0.
        if(setting == 0){
            mActivity.eventBus.post("ACTION_SHOW_H5_SETTING", 1);
        }else{
            mActivity.eventBus.post("ACTION_SHOW_H5_SETTING", 0);
        }
    }
}
