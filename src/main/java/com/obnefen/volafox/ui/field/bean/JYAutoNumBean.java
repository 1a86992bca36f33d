/*
 * Field model for an auto-number value shown through a ReadOnlyTextField. newInstance sets the
 * base fields with type "fieldAutoNum" and links a new view to this bean, while bindData returns
 * an unlinked one.
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.ReadOnlyTextField;

import org.json.JSONObject;

public class JYAutoNumBean extends JYBaseFieldBean {

    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        return new ReadOnlyTextField();
    }

    public BaseFieldView newInstance(String mFieldDisplayName, String mFiledName, boolean isRequired) {
        super.newBaseInstance(mFieldDisplayName, mFiledName, "fieldAutoNum", isRequired);
        ReadOnlyTextField baseFieldView = new ReadOnlyTextField();
        baseFieldView.setField(this);
        return baseFieldView;
    }


}
