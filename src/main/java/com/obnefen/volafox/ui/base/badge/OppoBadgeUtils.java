/*
 * Sets the app icon's badge count through the launcher's badge provider, which is given only the
 * count.
 */
package com.obnefen.volafox.ui.base.badge;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * OPPO 桌面角标: the launcher's badge provider takes the app's count.
 */
public class OppoBadgeUtils {

    private static final Uri BADGE_URI = Uri.parse("content://com.android.badge/badge");

    public static void setBadgeCount(Context context, int count) {
        Bundle extra = new Bundle();
        extra.putInt("app_badge_count", count);
        // Only the count goes in the extras; the string argument is null.
        context.getContentResolver().call(BADGE_URI, "setAppBadgeCount", null, extra);
    }
}
