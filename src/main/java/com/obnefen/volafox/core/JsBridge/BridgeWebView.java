package com.obnefen.volafox.core.JsBridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A web view with a bridge between its page and native code. The page calls a native handler
 * with JYBridge.callHandler(name, data, callback) and registers its own with
 * JYBridge.registerHandler(name, function(data, respond)); native code registers handlers with
 * registerHandler and calls the page's with callHandler. BridgeWebViewClient puts the page side
 * in place when a page has loaded.
 */
public class BridgeWebView extends WebView {

    static final String BRIDGE_SCRIPT = "(function(){if(window.JYBridge&&window.JYBridge.ready)return;"
            + "var native=window.JYBridgeNative,callbacks={},handlers={},next=0;"
            + "window.JYBridge={ready:true,"
            + "callHandler:function(name,data,callback){var id='js_'+(next++);if(callback)callbacks[id]=callback;"
            + "native.call(name,typeof data==='string'?data:JSON.stringify(data||{}),id);},"
            + "registerHandler:function(name,handler){handlers[name]=handler;},"
            + "_onResponse:function(id,data){var c=callbacks[id];delete callbacks[id];if(c)c(data);},"
            + "_handle:function(name,data,id){var h=handlers[name];"
            + "if(h)h(data,function(answer){native.respond(id,typeof answer==='string'?answer:JSON.stringify(answer));});}};"
            + "document.dispatchEvent(new Event('JYBridgeReady'));})();";

    private final Map<String, MessageHandler> handlers = new HashMap<>();
    private final Map<String, BridgeCallback> pendingAnswers = new HashMap<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private int nextCallId;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageSide(), "JYBridgeNative");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Native code the page can call by name. */
    public void registerHandler(String name, MessageHandler handler) {
        handlers.put(name, handler);
    }

    /** Calls the page's handler by name; its answer, if any, goes to callback. */
    public void callHandler(String name, String data, BridgeCallback callback) {
        String id = "native_" + (nextCallId++);
        if (callback != null) {
            pendingAnswers.put(id, callback);
        }
        runScript("window.JYBridge&&JYBridge._handle(" + JSONObject.quote(name) + "," + JSONObject.quote(data)
                + "," + JSONObject.quote(id) + ");");
    }

    void injectBridge() {
        runScript(BRIDGE_SCRIPT);
    }

    private void runScript(String script) {
        evaluateJavascript(script, null);
    }

    /** Handles a page's call on the main thread; the answer goes back to the page's callback. */
    void dispatch(String name, String data, final String callbackId) {
        MessageHandler handler = handlers.get(name);
        if (handler != null) {
            handler.onCall(data, answer -> runScript("JYBridge._onResponse(" + JSONObject.quote(callbackId) + ","
                    + JSONObject.quote(answer) + ");"));
        }
    }

    void deliverAnswer(String callbackId, String data) {
        BridgeCallback callback = pendingAnswers.remove(callbackId);
        if (callback != null) {
            callback.respond(data);
        }
    }

    /** What the page reaches as window.JYBridgeNative; its calls come on a browser thread. */
    private class PageSide {
        @JavascriptInterface
        public void call(final String name, final String data, final String callbackId) {
            mainThread.post(() -> dispatch(name, data, callbackId));
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            mainThread.post(() -> deliverAnswer(callbackId, data));
        }
    }
}
