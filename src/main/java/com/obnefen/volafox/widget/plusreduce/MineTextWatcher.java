package com.obnefen.volafox.widget.plusreduce;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * The watcher of the app's number inputs; subclasses override afterTextChanged and call super.
 * In an input that takes numbers only, a leading "." becomes "0." and zeros in front of another
 * digit are dropped ("007" becomes "7"); other inputs are left as typed.
 */
public class MineTextWatcher implements TextWatcher {

    protected final EditText editText;

    public MineTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if ((editText.getInputType() & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_NUMBER) {
            return;
        }
        // Editing s here runs this watcher again on the result, which then needs no change.
        if (s.length() > 0 && s.charAt(0) == '.') {
            s.insert(0, "0");
        } else if (s.length() > 1 && s.charAt(0) == '0' && Character.isDigit(s.charAt(1))) {
            s.delete(0, 1);
        }
    }
}
