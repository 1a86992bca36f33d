/*
 * Describes a product sub-table field backed by ProductSelectView, holding a decimal-place count
 * and three string settings. bindData reads all four from the JSON. newInstance only passes the
 * base values with the type "fieldSubtable" and attaches this bean, leaving the four settings to
 * the setters.
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.ProductSelectView;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

/**
 * @描述 项目组快选
 */
public class JYSelectProductBean extends JYBaseFieldBean{

    /**
     * 保留位数
     */
    private int digit;

    /**
     * 折扣率
     */
    private String disCount;

    /**
     * 回款组件
     */
    private String receiveMoney;

    /**
     * 总计
     */
    private String totalMoney;

    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        // A missing digit defaults to 2 here, whereas a bean built only through newInstance keeps
        // the field's default of 0. Missing strings become empty strings.
        digit = json.optInt("digit", 2);
        disCount = json.optString("disCount");
        receiveMoney = json.optString("receiveMoney");
        totalMoney = json.optString("totalMoney");
        return new ProductSelectView();
    }

    public int getDigit() {
        return digit;
    }

    public String getDisCount() {
        return disCount;
    }

    public String getReceiveMoney() {
        return receiveMoney;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    /**
     * Nothing here resets digit or the strings, so values from an earlier bindData or setter call
     * survive.
     */
    public BaseFieldView newInstance (String displayName, String filedName, boolean isRequired) {
        super.newBaseInstance(displayName, filedName, "fieldSubtable", isRequired);
        ProductSelectView field = new ProductSelectView();
        field.setField(this);
        return field;
    }

    public void setDigit(int digit) {
        this.digit = digit;
    }

    public void setDisCount(String disCount) {
        this.disCount = disCount;
    }

    public void setReceiveMoney(String receiveMoney) {
        this.receiveMoney = receiveMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
