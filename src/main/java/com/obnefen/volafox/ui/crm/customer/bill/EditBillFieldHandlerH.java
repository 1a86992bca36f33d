package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Focus listener for the fourth field. It keeps no state and passes both gaining and losing focus
 * to the activity.
 */
final class EditBillFieldHandlerH implements FocusListener {
    private final EditBillInfoActivity activity;

    private EditBillFieldHandlerH(EditBillInfoActivity activity) {
        this.activity = activity;
    }

    public static FocusListener create(EditBillInfoActivity activity) {
        return new EditBillFieldHandlerH(activity);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        activity.applyPersonalTitleInput(editText, hasFocus);
    }
}
