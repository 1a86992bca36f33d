package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Focus listener for the tax number field. It keeps no state and hands every focus change to the
 * activity unchanged.
 */
final class AddBillFieldHandlerB implements FocusListener {
    private final AddBillInfoActivity activity;

    private AddBillFieldHandlerB(AddBillInfoActivity activity) {
        this.activity = activity;
    }

    public static FocusListener create(AddBillInfoActivity activity) {
        return new AddBillFieldHandlerB(activity);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        activity.applyTaxNumberInput(editText, hasFocus);
    }
}
