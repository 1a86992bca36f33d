package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Focus listener for the first field. It keeps no state and passes both gaining and losing focus
 * to the activity.
 */
final class EditBillFieldHandlerE implements FocusListener {
    private final EditBillInfoActivity activity;

    private EditBillFieldHandlerE(EditBillInfoActivity activity) {
        this.activity = activity;
    }

    public static FocusListener create(EditBillInfoActivity activity) {
        return new EditBillFieldHandlerE(activity);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        activity.applyTaxNumberInput(editText, hasFocus);
    }
}
