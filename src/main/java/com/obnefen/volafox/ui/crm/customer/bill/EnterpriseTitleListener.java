package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Focus listener for the enterprise title field. It keeps no state and passes both gaining and
 * losing focus to the activity.
 */
final class EnterpriseTitleListener implements FocusListener {
    private final EditBillInfoActivity activity;

    private EnterpriseTitleListener(EditBillInfoActivity activity) {
        this.activity = activity;
    }

    public static FocusListener create(EditBillInfoActivity activity) {
        return new EnterpriseTitleListener(activity);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        activity.applyEnterpriseTitleInput(editText, hasFocus);
    }
}
