/*
 * Describes a date-picker field and produces its DateTimeField view. bindData reads only dateType
 * from the JSON after super.bindData and hands back a fresh view. The two newInstance overloads
 * pass the base values to newBaseInstance with the fixed type "fieldDate", store the given
 * settings and attach this bean to the view through setField.
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.DateTimeField;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

/**
 * 描述: 日期选择
 */
public class JYSelectDateBean extends JYBaseFieldBean {

    /**
     * 日期类型
     */
    private int dateType;

    /**
     * 默认时间
     */
    private int defaultTime = 0;

    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        // A missing or non-numeric dateType becomes 0. defaultTime is not read here, so it stays 0
        // unless the five-argument newInstance or the setter changes it.
        dateType = json.optInt("dateType");
        return new DateTimeField();
    }

    public int getDateType() {
        return dateType;
    }

    public int getDefaultTime() {
        return defaultTime;
    }

    public BaseFieldView newInstance(String displayName, String filedName, boolean isRequired, int type) {
        super.newBaseInstance(displayName, filedName, "fieldDate", isRequired);

        this.dateType = type;
        DateTimeField field = new DateTimeField();
        field.setField(this);

        return field;
    }

    public BaseFieldView newInstance(String displayName, String filedName, boolean isRequired, int type, int time) {
        super.newBaseInstance(displayName, filedName, "fieldDate", isRequired);

        this.dateType = type;
        this.defaultTime = time;
        DateTimeField field = new DateTimeField();
        field.setField(this);

        return field;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setDefaultTime(int defaultTime) {
        this.defaultTime = defaultTime;
    }
}
