/*
 * Field model that maps to a LinkManField and holds only the base fields.
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.LinkManField;

import org.json.JSONObject;

public class JYAfterSalesLinkManBean extends JYBaseFieldBean {
    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        return new LinkManField();
    }

    /**
     * Passes the arguments through in the same order, so the base stores the first as displayName
     * and the second as filedName, whatever the parameter names say.
     */
    @Override
    public void newBaseInstance(String mFiledName, String mFieldDisplayName, String mFieldType, boolean mIsRequired) {
        super.newBaseInstance(mFiledName, mFieldDisplayName, mFieldType, mIsRequired);
    }
}
