/*
 * Editor-action listener that sends each IME action or enter key from the phone input to
 * PhoneFieldView.handleEditorAction. It returns that method's result, which tells the TextView
 * whether the action was consumed.
 */
package com.obnefen.volafox.ui.field.view;

import android.view.KeyEvent;
import android.widget.TextView;

final class PhoneEditorActionListener implements TextView.OnEditorActionListener {
    private final PhoneFieldView field;

    private PhoneEditorActionListener(PhoneFieldView phoneFieldView) {
        this.field = phoneFieldView;
    }

    public static TextView.OnEditorActionListener create(PhoneFieldView phoneFieldView) {
        return new PhoneEditorActionListener(phoneFieldView);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return this.field.handleEditorAction(textView, i, keyEvent);
    }
}
