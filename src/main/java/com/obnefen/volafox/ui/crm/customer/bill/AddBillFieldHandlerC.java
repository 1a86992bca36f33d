package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Focus listener for the account field. It keeps no state and passes every focus change, gained or
 * lost, to the activity.
 */
final class AddBillFieldHandlerC implements FocusListener {
    private final AddBillInfoActivity activity;

    private AddBillFieldHandlerC(AddBillInfoActivity activity) {
        this.activity = activity;
    }

    public static FocusListener create(AddBillInfoActivity activity) {
        return new AddBillFieldHandlerC(activity);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        activity.applyAccountInput(editText, hasFocus);
    }
}
