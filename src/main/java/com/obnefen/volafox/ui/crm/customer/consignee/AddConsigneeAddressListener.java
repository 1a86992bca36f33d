/*
 * Links the consignee form's address field to AddConsigneeActivity through the FocusListener
 * callback. Its one field holds the activity, and every focus event, gained or lost, goes straight
 * through unchanged.
 */
package com.obnefen.volafox.ui.crm.customer.consignee;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Passes the address field's focus changes to AddConsigneeActivity.onAddressFocusChanged.
 */
final class AddConsigneeAddressListener implements FocusListener {
    private final AddConsigneeActivity activity;

    private AddConsigneeAddressListener(AddConsigneeActivity activity) {
        this.activity = activity;
    }

    /**
     * Callers get only the FocusListener type, since the constructor is private.
     */
    public static FocusListener create(AddConsigneeActivity activity) {
        return new AddConsigneeAddressListener(activity);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        activity.onAddressFocusChanged(editText, hasFocus);
    }
}
