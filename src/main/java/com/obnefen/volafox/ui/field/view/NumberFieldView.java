/*
 * Text input field for whole numbers. bindEvents caps the length using the JYTextNumBean, limits
 * typed characters to digits and the minus sign, and shows the stored value. validate requires
 * text when the field is required; otherwise it accepts an optional leading sign followed by one
 * or more digits.
 */
package com.obnefen.volafox.ui.field.view;

import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;

import com.obnefen.volafox.ui.field.bean.JYTextNumBean;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

public class NumberFieldView extends TextInputField{

    @Override
    protected void bindEvents() {
        JYTextNumBean bean = (JYTextNumBean)field;
        InputFilter[] filters = { new InputFilter.LengthFilter(bean.getTextSize()) };
        inputView.setFilters(filters);
        inputView.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED);
        // Only digits and '-' can be typed here, although the validation pattern also accepts a
        // leading '+'.
        inputView.setKeyListener(DigitsKeyListener.getInstance("1234567890" + "-"));
        setValue(field.getFieldValue());
    }

    @Override
    public boolean validate() {
        // For example, "-42" and "+7" pass, while "4-2", "-" and "1.5" fail.
        String pattern = "^(-|\\+)?\\d+$";
        boolean pass = false;
        if (field.isRequired() && StringUtils.isEmpty(inputView.getText().toString())) {
            ToastUtils.showToastString(context, "请输入" + field.getDisplayName());
        } else if (!StringUtils.isEmpty(inputView.getText().toString()) && !inputView.getText().toString().matches(pattern)) {
            ToastUtils.showToastString(context, "请输入正确" + field.getDisplayName());
        } else {
            pass = true;
        }
        return pass;
    }
}
