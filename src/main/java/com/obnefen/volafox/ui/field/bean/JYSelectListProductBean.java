/*
 * Describes a product-list field tied to a business id and type, and produces its ProductListField
 * view. bindData reads both numbers from the JSON after the base values. newInstance sets them
 * from its arguments, uses the fixed type "fieldProduct" and attaches this bean to the new view.
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.ProductListField;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

/**
 * 描述：产品速选（产品列表）
 */
public class JYSelectListProductBean extends JYBaseFieldBean {

    /**
     * 商机id
     */
    private int businessId;

    /**
     * 商机类型
     */
    private int businessType;

    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        // If either key is missing from the JSON, optInt gives 0, so a bean built from sparse JSON
        // reports businessId 0 and businessType 0.
        businessId = json.optInt("businessId");
        businessType = json.optInt("businessType");
        return new ProductListField();
    }

    public int getBusinessId() {
        return businessId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public BaseFieldView newInstance(String displayName, String key, boolean isRequired, int businessId, int businessType) {

        super.newBaseInstance(displayName, key, "fieldProduct", isRequired);

        this.businessId = businessId;
        this.businessType = businessType;
        ProductListField field = new ProductListField();
        field.setField(this);

        return field;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }
}
