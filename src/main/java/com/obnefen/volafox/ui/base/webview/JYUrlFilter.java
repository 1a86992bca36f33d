package com.obnefen.volafox.ui.base.webview;

import android.net.Uri;

import com.obnefen.volafox.config.AppConfig;

/**
 * Tells the app's own pages (those of its server, and phone links in them) from outside ones:
 * only its own get the session headers, the JS bridge and the location.
 */
public class JYUrlFilter {

    public static boolean isInternalUrl(String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith("tel:")) {
            return true;
        }
        Uri page = Uri.parse(url);
        Uri server = Uri.parse(AppConfig.getBaseUrl());
        return page.getHost() != null && page.getHost().equalsIgnoreCase(server.getHost())
                && page.getPort() == server.getPort();
    }
}
