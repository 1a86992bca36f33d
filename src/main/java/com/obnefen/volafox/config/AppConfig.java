package com.obnefen.volafox.config;

import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.R;
import com.obnefen.volafox.core.bus.ActionBus;

/**
 * App-wide settings: the server's address, and the bus keys that screens refresh on.
 */
public class AppConfig {

    /** System property that points the app at another server; R.string.server_url otherwise. */
    public static final String KEY_SERVER_URL = "volafox.server.url";

    /** Set when the index tab must reload the next time it is shown. */
    public static boolean needRefreshHome = false;

    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The server's base URL, ending with a slash. */
    public static String getBaseUrl() {
        String url = System.getProperty(KEY_SERVER_URL);
        if (url == null || url.isEmpty()) {
            url = JYApplication.getInstance().getString(R.string.server_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** A page of the server, given by its path, as the web view opens it. */
    public static String getUrl(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static void forceRefreshHome() {
        needRefreshHome = true;
    }

    /** Has the index tab reload, which brings the unread message count with it. */
    public static void refreshMessageCount() {
        new ActionBus().post("KEY_FORCE_REFRESH_HOME_DATA", "");
    }

    /** The key that a module's lists reload on after one of its records changed. */
    public static String getRefreshEventKey(int businessId) {
        return "ACTION_REFRESH_LIST_" + businessId;
    }

    /** The key that a module's list reloads on when its filter is applied. */
    public static String getFilterEventKey(int businessId) {
        return "ACTION_FILTER_LIST_" + businessId;
    }

    /** The key that carries a record's comment count. */
    public static String getCommentCountKey(int businessType, String dataId) {
        return "ACTION_COMMENT_COUNT_" + businessType + "_" + dataId;
    }
}
