/*
 * Shows the field's stored value in an input that cannot take focus or be edited.
 */
package com.obnefen.volafox.ui.field.view;

public class ReadOnlyTextField extends TextInputField {

    @Override
    protected void bindEvents() {
        setValue(field.getFieldValue());
        inputView.setFocusable(false);
        inputView.setEnabled(false);
    }
}
