/*
 * Describes a decimal-number field backed by DecimalFieldView, holding a size value and a count of
 * decimal places. bindData reads both from the JSON, and newInstance takes both as arguments under
 * the type "fieldDecimal".
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.DecimalFieldView;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

/**
 * 描述：小数
 */
public class JYTextDecimalBean extends JYBaseFieldBean {

    /**
     * 设置字符显示的个数
     */
    private int textSize;

    /**
     * 设置小数位数
     */
    private int digit;

    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        // The defaults differ: a missing textSize gives 50, but a missing digit gives 0 through
        // the plain optInt.
        textSize = json.optInt("textSize", 50);
        digit = json.optInt("digit");
        return new DecimalFieldView();
    }

    public int getDigit() {
        return digit;
    }

    public int getTextSize() {
        return textSize;
    }

    public BaseFieldView newInstance(String displayName, String filedName, boolean isRequired, int size, int digit) {
        super.newBaseInstance(displayName, filedName, "fieldDecimal", isRequired);

        this.textSize = size;
        this.digit = digit;

        DecimalFieldView decimalFieldView = new DecimalFieldView();
        decimalFieldView.setField(this);

        return decimalFieldView;
    }

    public void setDigit(int digit) {
        this.digit = digit;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
