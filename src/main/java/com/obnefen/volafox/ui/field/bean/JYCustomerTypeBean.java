/*
 * Field model that maps to a CustomerTypeField and holds only the base fields.
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.CustomerTypeField;

import org.json.JSONObject;

public class JYCustomerTypeBean extends JYBaseFieldBean {

    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        return new CustomerTypeField();
    }

    /**
     * Forwards the arguments unchanged, so the first one lands in displayName and the second in
     * filedName, despite the parameter names.
     */
    @Override
    public void newBaseInstance(String mFiledName, String mFieldDisplayName, String mFieldType, boolean mIsRequired) {
        super.newBaseInstance(mFiledName, mFieldDisplayName, mFieldType, mIsRequired);
    }
}
