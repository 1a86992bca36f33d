package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Focus listener that forwards the field and its focus state to applyPhoneInput. Both gaining and
 * losing focus are passed on.
 */
final class PhoneListener implements FocusListener {
    private final EditBillInfoActivity activity;

    private PhoneListener(EditBillInfoActivity activity) {
        this.activity = activity;
    }

    public static FocusListener create(EditBillInfoActivity activity) {
        return new PhoneListener(activity);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        activity.applyPhoneInput(editText, hasFocus);
    }
}
