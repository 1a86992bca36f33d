/*
 * Field model for picking billing info, shown through a BillInfoField. bindData reads the customer
 * id and picks the default entry from the fieldValue array. newInstance sets the base fields with
 * type "fieldInvoice" and links a new view, leaving customerId and defaultBean as they were.
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.bean.BillInfoBean;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.BillInfoField;

import org.json.JSONArray;
import org.json.JSONObject;

public class JYSelectBillInfoBean extends JYBaseFieldBean {

    /***
     * 默认的
     */
    private BillInfoBean defaultBean=null;

    private String customerId="";


    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        customerId=json.optString("customerId");
        JSONArray array=json.optJSONArray("fieldValue");
        // Takes the first element whose isDefault is 1 and stops, so flags [0,1,1] choose index 1.
        // If no flag is 1, defaultBean keeps what it held before, which is null on a new bean.
        if (array!=null&&array.length()>0){
            for (int i = 0; i < array.length(); i++) {
                BillInfoBean bean=new BillInfoBean(array.optJSONObject(i));
                if (bean.getIsDefault()==1){
                    setDefaultBean(bean);
                    break;
                }
            }
        }
        return new BillInfoField();
    }

    public String getCustomerId() {
        return customerId;
    }

    public BillInfoBean getDefaultBean() {
        return defaultBean;
    }

    public BaseFieldView newInstance(String mFieldDisplayName, String mFiledName, boolean isRequired) {
        super.newBaseInstance(mFieldDisplayName, mFiledName, "fieldInvoice", isRequired);
        BillInfoField baseFieldView = new BillInfoField();
        baseFieldView.setField(this);
        return baseFieldView;
    }

    public void setDefaultBean(BillInfoBean defaultBean) {
        this.defaultBean = defaultBean;
    }
}
