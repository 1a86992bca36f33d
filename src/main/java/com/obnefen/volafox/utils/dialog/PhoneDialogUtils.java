/*
 * Asks before dialing: the number is the message, a non-empty title goes on top, and the positive
 * button opens the dialer with ACTION_DIAL and a tel: link, which fills the number in but places
 * no call.
 */
package com.obnefen.volafox.utils.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * Asks before calling a phone number; 呼叫 opens the dialer with the number filled in.
 */
public class PhoneDialogUtils {

    public static void showCallDialog(final Activity activity, String title, final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))));
        // A null or empty title leaves the dialog without a header.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }
}
