package com.obnefen.volafox.core.JsBridge;

/**
 * Native code that a page calls by name (BridgeWebView.registerHandler), with the call's data and
 * the callback that answers it.
 */
public interface MessageHandler {
    void onCall(String data, BridgeCallback callback);
}
