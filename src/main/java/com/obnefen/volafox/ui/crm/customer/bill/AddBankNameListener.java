/*
 * Focus listener for the bank name field that holds only the activity and forwards each focus
 * change, gained or lost, with its EditText to the activity's applyBankNameInput.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

final class AddBankNameListener implements FocusListener {
    private final AddBillInfoActivity activity;

    private AddBankNameListener(AddBillInfoActivity activity) {
        this.activity = activity;
    }

    public static FocusListener create(AddBillInfoActivity activity) {
        return new AddBankNameListener(activity);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        activity.applyBankNameInput(editText, hasFocus);
    }
}
