/*
 * Text input field for percentages. The label gets a "(%)" suffix, and the keyboard allows a
 * decimal point only when the JYTextPercentBean permits decimals. validate checks the format
 * against a pattern built from that digit count; the pattern checks the format only, so with one
 * decimal allowed "150.5" passes, and no sign is accepted.
 */
package com.obnefen.volafox.ui.field.view;

import android.text.InputType;

import com.obnefen.volafox.ui.field.bean.JYTextPercentBean;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

public class PercentFieldView extends TextInputField{

    private String pattern = "";
    private int digit = 0;

    @Override
    protected void bindEvents() {
        JYTextPercentBean bean = (JYTextPercentBean)field;
        // Stored so that validate can name the allowed number of decimals in its toast.
        digit = bean.getDigit();

        nameView.setText(bean.getDisplayName() + "(%)");
        if (bean.getDigit() == 0) {
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        pattern = "^[0-9]+(\\.[0-9]{0," + bean.getDigit() + "})?$";
        setValue(field.getFieldValue());
    }

    @Override
    public boolean validate() {
        boolean pass = false;
        // A required empty field fails. An optional empty field passes without the pattern check.
        if (field.isRequired() && StringUtils.isEmpty(inputView.getText().toString())) {
            ToastUtils.showToastString(context, "请输入" + field.getDisplayName());
        } else if (!StringUtils.isEmpty(inputView.getText().toString()) && !inputView.getText().toString().matches(pattern)) {
            ToastUtils.showToastString(context, "请输入正确的" + field.getDisplayName() + "(" + digit + "位小数" + ")");
        } else {
            pass = true;
        }
        return pass;
    }
}
