/*
 * Describes a percentage field backed by PercentFieldView, holding a decimal-place count that
 * bindData reads or newInstance receives under the type "fieldPercentage".
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.PercentFieldView;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

/**
 * 描述：百分比
 */
public class JYTextPercentBean extends JYBaseFieldBean {

    /**
     * 设置小数位数
     */
    private int digit;

    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        // A missing or non-numeric digit gives 0 through optInt, and getDigit then reports 0.
        digit = json.optInt("digit");
        return new PercentFieldView();
    }

    public int getDigit() {
        return digit;
    }

    public BaseFieldView newInstance(String displayName, String filedName, boolean isRequired, int digit) {
        super.newBaseInstance(displayName, filedName, "fieldPercentage", isRequired);
        this.digit = digit;

        PercentFieldView field = new PercentFieldView();
        field.setField(this);

        return field;
    }

    public void setDigit(int digit) {
        this.digit = digit;
    }
}
