/*
 * Links the consignee form's receiver field to AddConsigneeActivity through FocusListener. It
 * holds just the activity and relays every focus change, gain or loss, with no logic of its own.
 */
package com.obnefen.volafox.ui.crm.customer.consignee;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Passes the receiver field's focus changes to AddConsigneeActivity.onReceiverFocusChanged.
 */
final class AddConsigneeReceiverListener implements FocusListener {
    private final AddConsigneeActivity activity;

    private AddConsigneeReceiverListener(AddConsigneeActivity activity) {
        this.activity = activity;
    }

    /**
     * The only entry point, since the constructor is private; the result is typed as
     * FocusListener.
     */
    public static FocusListener create(AddConsigneeActivity activity) {
        return new AddConsigneeReceiverListener(activity);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        activity.onReceiverFocusChanged(editText, hasFocus);
    }
}
