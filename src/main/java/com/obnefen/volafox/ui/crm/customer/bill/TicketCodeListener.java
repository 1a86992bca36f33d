package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Focus listener for the ticket code field. It keeps no state and passes both gaining and losing
 * focus to the activity.
 */
final class TicketCodeListener implements FocusListener {
    private final EditBillInfoActivity activity;

    private TicketCodeListener(EditBillInfoActivity activity) {
        this.activity = activity;
    }

    public static FocusListener create(EditBillInfoActivity activity) {
        return new TicketCodeListener(activity);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        activity.applyTicketCodeInput(editText, hasFocus);
    }
}
