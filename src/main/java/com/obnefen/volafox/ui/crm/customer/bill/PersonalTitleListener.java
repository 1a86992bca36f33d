package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Focus listener for the personal title field. It keeps no state and passes both gaining and losing
 * focus to the activity.
 */
final class PersonalTitleListener implements FocusListener {
    private final EditBillInfoActivity activity;

    private PersonalTitleListener(EditBillInfoActivity activity) {
        this.activity = activity;
    }

    public static FocusListener create(EditBillInfoActivity activity) {
        return new PersonalTitleListener(activity);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        activity.applyPersonalTitleInput(editText, hasFocus);
    }
}
