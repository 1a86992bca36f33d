/*
 * Text input field for decimal numbers, with the allowed number of decimals taken from its
 * JYTextDecimalBean. bindEvents sets the length limit, the keyboard type and the validation
 * pattern, then shows the stored value. validate checks the current text against that pattern and
 * reports any failure as a toast naming the field.
 */
package com.obnefen.volafox.ui.field.view;

import android.text.InputFilter;
import android.text.InputType;

import com.obnefen.volafox.ui.field.bean.JYTextDecimalBean;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

public class DecimalFieldView extends TextInputField{

    private String pattern = "";
    private int digit = 0;

    @Override
    protected void bindEvents() {
        JYTextDecimalBean bean = (JYTextDecimalBean)field;
        // Kept in a field so that validate can state the allowed number of decimals in its error
        // message.
        digit = bean.getDigit();

        InputFilter[] filters = { new InputFilter.LengthFilter(bean.getTextSize()) };
        inputView.setFilters(filters);

        // With zero decimals the keyboard offers digits only; otherwise the decimal flag adds a
        // point key.
        if (bean.getDigit() == 0) {
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        // Digits, then optionally a dot and up to digit more digits; with digit 2,
        // "12.34" passes and "12.345" fails.
        pattern = "^[0-9]+(\\.[0-9]{0," + bean.getDigit() + "})?$";
        // Shows the stored field value once the input is fully configured.
        setValue(field.getFieldValue());
    }

    @Override
    public boolean validate() {
        boolean pass = false;
        // An empty required field fails first. An empty optional field skips the pattern check and
        // passes.
        if (field.isRequired() && StringUtils.isEmpty(inputView.getText().toString())) {
            ToastUtils.showToastString(context, "请选择" + field.getDisplayName());
        } else if (!StringUtils.isEmpty(inputView.getText().toString()) && !inputView.getText().toString().matches(pattern)) {
            ToastUtils.showToastString(context, "请输入正确的" + field.getDisplayName() + "(" + digit + "位小数" + ")");
        } else {
            pass = true;
        }
        return pass;
    }
}
