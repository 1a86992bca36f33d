/*
 * Base for native actions invoked from web page script. The constructor builds one bridge handler
 * that parses the incoming string as JSON and passes it, with the reply callback, to the
 * subclass's handle. Parse errors and any exception thrown by handle are printed and dropped, so
 * the page gets no reply.
 */
package com.obnefen.volafox.ui.base.webview.jsaction;

import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.JsBridge.BridgeCallback;
import com.obnefen.volafox.core.JsBridge.MessageHandler;
import com.obnefen.volafox.utils.Logger;

import org.json.JSONObject;

/**
 * js操作native 基类
 */
public abstract class BaseJsAction {

    protected MessageHandler bridge;

    protected JYActivity mActivity;

    public BaseJsAction(JYActivity mActivity) {
        this.mActivity = mActivity;

        bridge = new MessageHandler() {
            @Override
            public void onCall(String data, BridgeCallback callback) {
                Logger.debug("JYJsAction - onCall - data = " + data);

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    handle(jsonObject, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }



    public MessageHandler getBridge() {
        return bridge;
    }

    /**
     * Runs once per bridge call with the parsed request; a subclass replies only if it calls the
     * callback.
     */
    public abstract void handle(JSONObject jsonObject, BridgeCallback callback);


}
