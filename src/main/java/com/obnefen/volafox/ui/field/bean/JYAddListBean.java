/*
 * Field model that maps to a JYAddListField. bindData fills the shared fields from JSON, and
 * newBaseInstance builds one from code and links the new view back to this bean.
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.JYAddListField;

import org.json.JSONObject;

public class JYAddListBean extends JYBaseFieldBean {

    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        return new JYAddListField();
    }

    /**
     * Three-argument overload of the base method that fixes the type to "fieldAddList".
     */
    public BaseFieldView newBaseInstance(String mFieldDisplayName, String mFiledName, boolean isRequired) {
        super.newBaseInstance(mFieldDisplayName, mFiledName, "fieldAddList", isRequired);
        setFiledName(mFiledName);
        JYAddListField baseFieldView = new JYAddListField();
        baseFieldView.setField(this);
        return baseFieldView;
    }

}
