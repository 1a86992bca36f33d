package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.DeliveryProductField;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

/**
 * @描述 代发货的 项目组快选
 */
public class JYSelectDeliveryProductBean extends JYBaseFieldBean {

    /**
     * 保留位数
     */
    private int digit;

    /**
     * 折扣率
     */
    private String disCount;

    /**
     * 回款组件
     */
    private String receiveMoney;

    /**
     * 总计
     */
    private String totalMoney;

    /**
     * Absent keys give digit 2 and empty strings for the three string fields.
     */
    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        digit = json.optInt("digit", 2);
        disCount = json.optString("disCount");
        receiveMoney = json.optString("receiveMoney");
        totalMoney = json.optString("totalMoney");
        return new DeliveryProductField();
    }

    /**
     * Builds a fieldDeliveryProduct field. Only the base values are set, so digit and the string fields
     * keep whatever they held before.
     */
    public BaseFieldView newInstance (String displayName, String filedName, boolean isRequired) {
        super.newBaseInstance(displayName, filedName, "fieldDeliveryProduct", isRequired);
        DeliveryProductField field = new DeliveryProductField();
        field.setField(this);
        return field;
    }


}
