package com.obnefen.volafox.ui.crm.base;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * FocusListener for field edit texts; changes go to the JYAddCrmBaseActivity.FormCallback owner
 * given at creation, not to the activity itself.
 */
final class JYAddCrmEditFocusListener implements FocusListener {
    private final JYAddCrmBaseActivity.FormCallback owner;

    private JYAddCrmEditFocusListener(final JYAddCrmBaseActivity.FormCallback callbackOwner) {
        owner = callbackOwner;
    }

    public static FocusListener create(final JYAddCrmBaseActivity.FormCallback callbackOwner) {
        return new JYAddCrmEditFocusListener(callbackOwner);
    }

    @Override
    public void onFocusChanged(EditText edittext, boolean flag) {
        owner.onEditTextFocusChanged(edittext, flag);

    }
}
