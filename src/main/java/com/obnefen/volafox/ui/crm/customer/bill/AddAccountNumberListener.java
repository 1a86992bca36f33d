/*
 * Focus listener for the account number field that holds only the activity and forwards each focus
 * change, gained or lost, with its EditText to the activity's applyAccountInput.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

final class AddAccountNumberListener implements FocusListener {
    private final AddBillInfoActivity activity;

    private AddAccountNumberListener(AddBillInfoActivity activity) {
        this.activity = activity;
    }

    public static FocusListener create(AddBillInfoActivity activity) {
        return new AddAccountNumberListener(activity);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        activity.applyAccountInput(editText, hasFocus);
    }
}
