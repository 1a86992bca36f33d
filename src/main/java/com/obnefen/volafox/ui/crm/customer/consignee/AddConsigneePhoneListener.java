/*
 * Links the consignee form's phone field to AddConsigneeActivity through FocusListener. It stores
 * only the activity and forwards each focus change, both gain and loss, without any checks.
 */
package com.obnefen.volafox.ui.crm.customer.consignee;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Passes the phone field's focus changes to AddConsigneeActivity.onPhoneFocusChanged.
 */
final class AddConsigneePhoneListener implements FocusListener {
    private final AddConsigneeActivity activity;

    private AddConsigneePhoneListener(AddConsigneeActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the interface type and keeps the concrete class behind the private constructor.
     */
    public static FocusListener create(AddConsigneeActivity activity) {
        return new AddConsigneePhoneListener(activity);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        activity.onPhoneFocusChanged(editText, hasFocus);
    }
}
