/*
 * Puts a count on the app icon by calling the launcher's badge provider with the package, the
 * launcher activity's class and the count.
 */
package com.obnefen.volafox.ui.base.badge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 华为桌面角标: the launcher's badge provider takes the count with the app's launcher screen.
 */
public class HuaweiBadgeUtils {

    private static final Uri BADGE_URI = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

    public static void setBadgeCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher activity there is no class to name, so no badge is set.
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Bundle extra = new Bundle();
        extra.putString("package", context.getPackageName());
        extra.putString("class", launch.getComponent().getClassName());
        extra.putInt("badgenumber", count);
        // All the data rides in the bundle; the string argument is null.
        context.getContentResolver().call(BADGE_URI, "change_badge", null, extra);
    }
}
