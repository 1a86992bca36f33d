/*
 * Sets the app icon's badge count by broadcasting the package, the launcher activity's class and
 * the count to the launcher.
 */
package com.obnefen.volafox.ui.base.badge;

import android.content.Context;
import android.content.Intent;

/**
 * vivo 桌面角标: the launcher takes the count by broadcast, with the app's launcher screen.
 */
public class VivoBadgeUtils {

    public static void setBadgeCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher activity there is no class name to send, so nothing is broadcast.
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("className", launch.getComponent().getClassName());
        intent.putExtra("notificationNum", count);
        context.sendBroadcast(intent);
    }
}
