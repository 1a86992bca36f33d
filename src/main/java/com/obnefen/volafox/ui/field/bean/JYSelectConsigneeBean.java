package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.bean.ConsigneesBean;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.ConsigneeField;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Consignee field bean that keeps the customer's default consignee entry.
 */
public class JYSelectConsigneeBean extends JYBaseFieldBean {

    /***
     * 默认的
     */
    private ConsigneesBean defaultBean=null;

    private String customerId="";


    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        // customerId becomes "" when the key is missing.
        customerId=json.optString("customerId");
        JSONArray array=json.optJSONArray("fieldValue");
        // Takes the first entry whose isDefault is 1 and stops there. If none matches, defaultBean
        // is not reset and keeps its earlier value.
        if (array!=null&&array.length()>0){
            for (int i = 0; i < array.length(); i++) {
                ConsigneesBean bean=new ConsigneesBean(array.optJSONObject(i));
                if (bean.getIsDefault()==1){
                    setDefaultBean(bean);
                    break;
                }
            }
        }
        return new ConsigneeField();
    }

    public String getCustomerId() {
        return customerId;
    }

    public ConsigneesBean getDefaultBean() {
        return defaultBean;
    }

    /**
     * Sets neither defaultBean nor customerId.
     */
    public BaseFieldView newInstance(String mFieldDisplayName, String mFiledName, boolean isRequired) {
        super.newBaseInstance(mFieldDisplayName, mFiledName, "fieldConsignee", isRequired);
        ConsigneeField baseFieldView = new ConsigneeField();
        baseFieldView.setField(this);
        return baseFieldView;
    }

    public void setDefaultBean(ConsigneesBean defaultBean) {
        this.defaultBean = defaultBean;
    }

}
