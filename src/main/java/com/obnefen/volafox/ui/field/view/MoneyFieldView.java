/*
 * Text input field for money amounts. The label shows the display name followed by the bean's hint
 * in parentheses, and the keyboard allows a decimal point only when the bean permits decimals.
 * validate requires a value when the field is required, and otherwise checks the text against a
 * pattern that allows at most the bean's digit count after the point.
 */
package com.obnefen.volafox.ui.field.view;

import android.text.InputType;

import com.obnefen.volafox.ui.field.bean.JYTextMoneyBean;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

public class MoneyFieldView extends TextInputField{

    private String pattern = "";
    private int digit;

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        // Besides the base editable handling, a read-only field also gives up focusability, so it
        // cannot take focus by touch or by key navigation.
        if (!editable) {
            inputView.setFocusable(false);
            inputView.setFocusableInTouchMode(false);
        }
    }

    @Override
    protected void bindEvents() {
        JYTextMoneyBean bean = (JYTextMoneyBean)field;
        digit = bean.getDigit();

        nameView.setText(bean.getDisplayName() + "("+bean.getShowHint()+")");
        if (bean.getDigit() == 0) {
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        // With digit 2, "100" and "100.5" are accepted, while "100.555" and ".5" are rejected
        // because at least one leading digit is required.
        pattern = "^[0-9]+(\\.[0-9]{0," + bean.getDigit() + "})?$";
        setValue(field.getFieldValue());
    }

    @Override
    public boolean validate() {
        boolean pass = false;
        // Empty optional input passes without being checked against the pattern.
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
