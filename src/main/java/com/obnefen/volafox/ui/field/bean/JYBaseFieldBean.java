/*
 * Shared state for form field models: display name, field name, type, value, and the required and
 * editable flags. Subclasses fill it either from server JSON through bindData or from code through
 * newBaseInstance, then return the view that matches their type. The base bindData itself returns
 * null.
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

public abstract class JYBaseFieldBean {

    protected String displayName;
    protected String fieldType;
    protected String fieldValue;
    protected String filedName;
    protected boolean isRequired = false;
    /**
     * Starts as editable. Neither bindData nor newBaseInstance changes it; only setCanEdit does.
     */
    protected boolean isCanEdit = true;

    public BaseFieldView bindData(JSONObject json) {
        displayName = json.optString("displayName");
        filedName = json.optString("fieldName");
        fieldType = json.optString("fieldType");
        // Only the integer 1 counts as required; a missing key, 0 or any other number gives false.
        isRequired = json.optInt("isRequired") == 1;
        fieldValue=json.optString("fieldValue","");
        return null;
    }


    public String getDisplayName() {
        return displayName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public String getFiledName() {
        return filedName;
    }

    public boolean isCanEdit() {
        return isCanEdit;
    }

    public boolean isRequired() {
        return isRequired;
    }

    /**
     * Leaves fieldValue and isCanEdit as they were, so a reused bean keeps its earlier value and
     * editable flag.
     */
    public void newBaseInstance(String mFieldDisplayName,String mFiledName,String mFieldType,boolean mIsRequired){
        displayName=mFieldDisplayName;
        filedName=mFiledName;
        fieldType = mFieldType;
        isRequired = mIsRequired;
    }

    public void setCanEdit(boolean canEdit) {
        isCanEdit = canEdit;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public void setFiledName(String filedName) {
        this.filedName = filedName;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }
}
