/*
 * Single-line text field that shows the JYTextBean hint only while the field has focus, and opens
 * the keyboard when it gains focus. bindEvents caps the length using the bean and shows the stored
 * value. A read-only field also gives up focusability.
 */
package com.obnefen.volafox.ui.field.view;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.obnefen.volafox.ui.field.bean.JYTextBean;
import com.obnefen.volafox.utils.keyboard.KeyboardUtils;

public class TextFieldView extends TextInputField{

    @Override
    protected void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            if (field instanceof JYTextBean) {
                JYTextBean bean = (JYTextBean)field;
                inputView.setHint(bean.getHint());
            }
            // The focused view is cast to EditText, so any other view type here would throw
            // ClassCastException.
            KeyboardUtils.showKeyboard((EditText) v, context);
        } else {
            if (field instanceof JYTextBean) {
                // Clearing the hint on blur means an empty field shows no placeholder while it is
                // not focused.
                inputView.setHint("");
            }
        }
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        if (!editable) {
            inputView.setFocusable(false);
            inputView.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void bindEvents() {
        JYTextBean bean = (JYTextBean)field;
        InputFilter[] filters = { new InputFilter.LengthFilter(bean.getTextSize()) };
        inputView.setFilters(filters);

        setValue(field.getFieldValue());
    }

    @Override
    public String getKey(){
        // Returns an empty string when the input view has not been built yet.
        return inputView != null ? inputView.getText().toString() : "";
    }
}
