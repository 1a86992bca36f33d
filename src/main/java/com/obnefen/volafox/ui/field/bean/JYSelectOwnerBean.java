/*
 * Describes an owner-selection field backed by OwnerField, holding a data level and a department
 * id. bindData reads both only for the type "fieldOwnerPerson". newInstance always uses that type,
 * and when the level is OWNER_POWER it also passes the department id on as the owner id.
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.OwnerField;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

/**
 * 描述：负责人快选
 */
public class JYSelectOwnerBean extends JYBaseFieldBean {

    public static final int OWNER_PERSON = 1;
    public static final int OWNER_DEPT = 2;
    public static final int OWNER_ALL = 3;
    public static final int OWNER_POWER = 4;

    /**
     * 数据等级
     */
    private int dataLever;

    /**
     * 部门id
     */
    private String deptId;

    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);

        // fieldType is tested only after super.bindData has run. For any other type, dataLever and
        // deptId keep their previous values, which are 0 and null on a fresh bean.
        if (fieldType.equals("fieldOwnerPerson")) {
            dataLever = json.optInt("dataLever");
            deptId = json.optString("deptId");
        }

        return new OwnerField();
    }

    public int getDataLever() {
        return dataLever;
    }

    public String getDeptId() {
        return deptId;
    }

    public BaseFieldView newInstance(String displayName, String key,
                                     boolean isRequired, int dataLever, String deptId) {
        super.newBaseInstance(displayName, key, "fieldOwnerPerson", isRequired);
        this.dataLever = dataLever;
        this.deptId = deptId;
        OwnerField field = new OwnerField();
        // Only OWNER_POWER (4) seeds the view's owner id, and it does so before setField attaches
        // this bean.
        if (dataLever == OWNER_POWER) {
            field.setOwnerId(deptId);
        }
        field.setField(this);
        return field;
    }

    public void setDataLever(int dataLever) {
        this.dataLever = dataLever;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }
}
