/*
 * Describes a phone field backed by PhoneFieldView, holding one or more numbers. bindData splits
 * the inherited fieldValue, while newInstance takes the array directly under the type
 * "fieldPhone".
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.PhoneFieldView;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

/**
 * 描述：电话
 */
public class JYTextPhoneBean extends JYBaseFieldBean {

    /**
     * 电话号码可能由多个
     */
    private String[] phones = null;

    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        // String.split drops trailing empty entries: "1,2" gives two entries, "1,2," also gives
        // two, and an empty value gives a single empty string.
        phones = fieldValue.split(",");
        return new PhoneFieldView();
    }

    public String[] getPhones() {
        return phones;
    }

    public BaseFieldView newInstance(String displayName, String filedName, boolean isRequired, String[] values) {

        super.newBaseInstance(displayName, filedName, "fieldPhone", isRequired);

        this.phones = values;
        PhoneFieldView field = new PhoneFieldView();
        field.setField(this);
        return field;
    }

    public void setPhones(String[] phones) {
        this.phones = phones;
    }
}
