package com.obnefen.volafox.utils.text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that does nothing, for watchers that need only one of its methods.
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
