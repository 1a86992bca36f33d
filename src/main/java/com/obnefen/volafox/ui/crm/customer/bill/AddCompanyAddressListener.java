package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Focus listener for the company address field. It keeps no state and hands every focus change to
 * the activity unchanged.
 */
final class AddCompanyAddressListener implements FocusListener {
    private final AddBillInfoActivity activity;

    private AddCompanyAddressListener(AddBillInfoActivity activity) {
        this.activity = activity;
    }

    public static FocusListener create(AddBillInfoActivity activity) {
        return new AddCompanyAddressListener(activity);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        activity.applyAddressInput(editText, hasFocus);
    }
}
