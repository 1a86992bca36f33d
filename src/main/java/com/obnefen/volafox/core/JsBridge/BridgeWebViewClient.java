package com.obnefen.volafox.core.JsBridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The client of a BridgeWebView: puts the bridge's page side in place once a page has loaded.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridge();
    }
}
