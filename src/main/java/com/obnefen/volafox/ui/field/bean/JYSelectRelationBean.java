/*
 * Describes a linked-record field backed by SelectRelationField, holding a business id and type, a
 * customer flag and a customer id. bindData reads all four from the JSON. newInstance sets the
 * business values from its arguments under the type "fieldRelation" and attaches this bean to the
 * new view.
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.SelectRelationField;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

/**
 * @描述 关联项目
 */
public class JYSelectRelationBean extends JYBaseFieldBean {

    /**
     * 关联对象id
     */
    private int businessId;

    /**
     * 关联对象类型
     */
    private int businessType;

    /**
     * 客户项目
     */
    private int isCustomer = 1;

    /**
     * 客户id
     */
    private String customerId = "";

    public int getIsCustomer() {
        return isCustomer;
    }

    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        businessId = json.optInt("businessId");
        businessType = json.optInt("businessType");
        // isCustomer falls back to 1 when missing, while businessId and businessType fall back to
        // 0. A missing customerId becomes an empty string, which matches the field's initial
        // value.
        isCustomer = json.optInt("isCustomer", 1);
        customerId = json.optString("customerId");
        return new SelectRelationField();
    }

    public int getBusinessId() {
        return businessId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * isCustomer is reset to 1, but customerId keeps its previous value.
     */
    public BaseFieldView newInstance(String displayName, String key, boolean isRequired, int businessId, int businessType) {

        super.newBaseInstance(displayName, key, "fieldRelation", isRequired);

        this.businessId = businessId;
        this.businessType = businessType;
        SelectRelationField field = new SelectRelationField();
        this.isCustomer = 1;
        field.setField(this);

        return field;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    /**
     * There is no setter for customerId, so after construction it changes only through bindData.
     */
    public void setIsCustomer(int isCustomer) {
        this.isCustomer = isCustomer;
    }

}
