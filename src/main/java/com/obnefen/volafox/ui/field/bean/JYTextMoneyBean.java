/*
 * Describes a money field backed by MoneyFieldView, holding a unit, a currency code, a
 * decimal-place count and a display hint. bindData and newInstance both set the unit and currency,
 * then append a currency-and-unit label built by getMonTypeStr to showHint, which getShowHint
 * turns into a string. The setters change the unit and currency without touching the hint.
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.MoneyFieldView;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

/**
 * 描述：金额
 */
public class JYTextMoneyBean extends JYBaseFieldBean {

    /**
     * 金额单位， 1 元    2 万元
     */
    private int unit;

    private int moneyType;

    /**
     * 设置小数位数
     */
    private int digit;

    private StringBuilder showHint = new StringBuilder();

    private String getMonTypeStr(int type) {
        // Codes 1 to 4 pick one of four currency names, and any other code falls back to the same
        // name as code 1.
        String str = "人民币";
        switch (type) {
            case 1:
                str = "人民币";
                break;
            case 2:
                str = "美元";
                break;
            case 3:
                str = "港币";
                break;
            case 4:
                str = "英镑";
                break;
        }
        return str;
    }

    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        unit = json.optInt("unit", 1);
        moneyType = json.optInt("moneyType", 1);
        // Unit 1 appends 元 and any other unit appends 万元, so moneyType 2 with unit 5 yields 美元/万元
        // on an empty builder.
        showHint.append(getMonTypeStr(moneyType) + "/");
        if (unit == 1) {
            showHint.append("元");
        } else {
            showHint.append("万元");
        }
        // digit has no explicit default, so a missing key gives 0 decimal places.
        digit = json.optInt("digit");
        return new MoneyFieldView();
    }

    public int getDigit() {
        return digit;
    }

    public int getMoneyType() {
        return moneyType;
    }

    public String getShowHint() {
        return showHint.toString();
    }

    public int getUnit() {
        return unit;
    }

    public BaseFieldView newInstance(String displayName, String filedName, boolean isRequired, int unit, int digit, int moneyType) {
        super.newBaseInstance(displayName, filedName, "fieldMoney", isRequired);

        this.unit = unit;
        this.moneyType = moneyType;
        showHint.append(getMonTypeStr(moneyType) + "/");
        if (unit == 1) {
            showHint.append("元");
        } else {
            showHint.append("万元");
        }
        this.digit = digit;

        MoneyFieldView moneyFieldView = new MoneyFieldView();
        moneyFieldView.setField(this);

        return moneyFieldView;
    }

    public void setDigit(int digit) {
        this.digit = digit;
    }

    public void setMoneyType(int moneyType) {
        this.moneyType = moneyType;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
