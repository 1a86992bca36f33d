package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Focus listener for the bank name field. It keeps no state and passes every focus change to the
 * activity.
 */
final class AddBillFieldHandlerD implements FocusListener {
    private final AddBillInfoActivity activity;

    private AddBillFieldHandlerD(AddBillInfoActivity activity) {
        this.activity = activity;
    }

    public static FocusListener create(AddBillInfoActivity activity) {
        return new AddBillFieldHandlerD(activity);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        activity.applyBankNameInput(editText, hasFocus);
    }
}
