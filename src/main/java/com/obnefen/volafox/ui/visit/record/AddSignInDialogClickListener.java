/*
 * Turns a dialog button click into a call to AddSignInActivity's static onSignInConfirm, passing
 * the activity and text fixed at creation plus the dialog and the pressed button index.
 */
package com.obnefen.volafox.ui.visit.record;

import android.content.DialogInterface;

final class AddSignInDialogClickListener implements DialogInterface.OnClickListener {
    private final AddSignInActivity activity;

    /**
     * Captured once in create, so every click on this listener reports the same text.
     */
    private final String text;

    private AddSignInDialogClickListener(AddSignInActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public static DialogInterface.OnClickListener create(AddSignInActivity activity, String text) {
        return new AddSignInDialogClickListener(activity, text);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AddSignInActivity.onSignInConfirm(activity, text, dialog, which);
    }

}
