/*
 * Describes a recent-customer field: bindData only fills the base values and returns a new
 * CustomerField, with no extra settings.
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.CustomerField;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

/**
 * @描述 快捷创建的 最近访问客户
 */
public class JYSelectNearCustomerBean extends JYBaseFieldBean {
    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        return new CustomerField();
    }
}
