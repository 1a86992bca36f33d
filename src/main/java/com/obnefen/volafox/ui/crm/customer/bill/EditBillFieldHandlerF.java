package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Focus listener for the second field. It keeps no state and passes both gaining and losing focus
 * to the activity.
 */
final class EditBillFieldHandlerF implements FocusListener {
    private final EditBillInfoActivity activity;

    private EditBillFieldHandlerF(EditBillInfoActivity activity) {
        this.activity = activity;
    }

    public static FocusListener create(EditBillInfoActivity activity) {
        return new EditBillFieldHandlerF(activity);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        activity.applyTicketCodeInput(editText, hasFocus);
    }
}
