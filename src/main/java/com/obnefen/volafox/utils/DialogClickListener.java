/*
 * Adapts a dialog button click into a call to NetworkUtils.onDialogClick, passing along the
 * Context captured at creation so the static handler receives it with the dialog and the button
 * pressed.
 */
package com.obnefen.volafox.utils;

import android.content.Context;
import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    private DialogClickListener(Context context) {
        this.context = context;
    }

    public static DialogInterface.OnClickListener create(Context context) {
        return new DialogClickListener(context);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NetworkUtils.onDialogClick(context, dialog, which);
    }
}
