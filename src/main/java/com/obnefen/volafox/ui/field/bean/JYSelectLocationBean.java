/*
 * Describes a location field backed by LocationField that adds no values of its own beyond the
 * base ones.
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.LocationField;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

/**
 * 描述：地址   坐标定位
 */
public class JYSelectLocationBean extends JYBaseFieldBean {

    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        return new LocationField();
    }

    /**
     * @param displayName  字段显示名称
     * @param filedName    字段key
     * @param type         字段类型
     * @param isRequired     是否必填
     */
    public BaseFieldView newInstance(String displayName, String filedName, String type, boolean isRequired) {

        // Unlike the other beans here, this assigns the base values directly, and the field type
        // comes from the caller instead of a fixed string passed to newBaseInstance.
        this.displayName = displayName;
        this.filedName = filedName;
        this.fieldType = type;
        this.isRequired = isRequired;
        LocationField field = new LocationField();
        field.setField(this);

        return field;
    }

}
