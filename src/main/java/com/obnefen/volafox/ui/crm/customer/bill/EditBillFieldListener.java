package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Focus listener that forwards the field and its focus state to applyFieldState. Both gaining and
 * losing focus are passed on.
 */
final class EditBillFieldListener implements FocusListener {
    private final EditBillInfoActivity activity;

    private EditBillFieldListener(EditBillInfoActivity activity) {
        this.activity = activity;
    }

    public static FocusListener create(EditBillInfoActivity activity) {
        return new EditBillFieldListener(activity);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        activity.applyFieldState(editText, hasFocus);
    }
}
