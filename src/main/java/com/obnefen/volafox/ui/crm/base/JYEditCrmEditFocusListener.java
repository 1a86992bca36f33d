package com.obnefen.volafox.ui.crm.base;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Forwards field focus changes to bindEditText on the JYEditCrmBaseActivity.FormCallback owner,
 * passing the edit text and focus flag.
 */
final class JYEditCrmEditFocusListener implements FocusListener {
    private final JYEditCrmBaseActivity.FormCallback owner;

    private JYEditCrmEditFocusListener(final JYEditCrmBaseActivity.FormCallback callbackOwner) {
        owner = callbackOwner;
    }

    public static FocusListener create(final JYEditCrmBaseActivity.FormCallback callbackOwner) {
        return new JYEditCrmEditFocusListener(callbackOwner);
    }

    @Override
    public void onFocusChanged(EditText edittext, boolean flag) {
        owner.bindEditText(edittext, flag);

    }
}
