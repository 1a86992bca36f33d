/*
 * Delivery-contact selector field. It shows the chosen consignee's receiver and phone on one line,
 * with the address below in a smaller font. The contact shown is always stored as the bean's
 * default bean, whether it comes from the bean, from JSON, or from the
 * "ACTION_ALTER_CONSIGNEE_INFO" event. checkValues writes its id, address, receiver and phone.
 * showPicker needs a customer id.
 */
package com.obnefen.volafox.ui.field.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.obnefen.volafox.bean.ConsigneesBean;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.ui.field.activity.SelectDeliveryInfoActivity;
import com.obnefen.volafox.ui.field.bean.JYSelectConsigneeBean;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.Map;

import org.json.JSONObject;

public class ConsigneeField extends SelectField {

    private String customerId = "";
    private int selectedId = -1;

    private ActionBus eventHelper;

    private void showConsignee(ConsigneesBean consigneesBean) {
        String name = consigneesBean.getReceiver() + "  "
                + consigneesBean.getPhone() + "\n" + consigneesBean.getAddress();

        SpannableString spannableString = new SpannableString(name);
        // The receiver, two spaces and the phone end at the newline, so the 12dp span covers the
        // newline and address. A 3-char receiver and 11-digit phone give index 16.
        int index = consigneesBean.getReceiver().length()
                + consigneesBean.getPhone().length() + 2;
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(sizeSpan, index, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setValue(spannableString);
    }

    void applyDefaultConsignee(JYSelectConsigneeBean bean, Object o) {
        // Unlike the invoice field, the payload here is one ConsigneesBean, which is stored and
        // shown directly.
        ConsigneesBean item = (ConsigneesBean) o;
        bean.setDefaultBean(item);
        showConsignee(item);
    }

    public void setCustomerId(String id) {
        this.customerId = id;
    }

    public void setConsigneeFromJson(JSONObject jsonObject) {
        ConsigneesBean consigneesBean = new ConsigneesBean(jsonObject);
        ((JYSelectConsigneeBean) field).setDefaultBean(consigneesBean);
        showConsignee(consigneesBean);
    }

    @Override
    public boolean checkValues(Map<String, String> values) {
        if (!validate()) return false;
        String fValue = selectView.getText().toString();
        // Values are written only when text is shown, and the text is set only together with a
        // default bean, so getDefaultBean is non-null there.
        if (!StringUtils.isEmpty(fValue)) {
            ConsigneesBean defaultBean =
                    ((JYSelectConsigneeBean) field).getDefaultBean();

            values.put(field.getFiledName(), defaultBean.getId() + "");
            values.put(field.getFiledName() + "Address", defaultBean.getAddress());
            values.put(field.getFiledName() + "Receiver", defaultBean.getReceiver());
            values.put(field.getFiledName() + "Phone", defaultBean.getPhone());
        }
        return true;
    }

    @Override
    public void initOptions() {
        JYSelectConsigneeBean bean = (JYSelectConsigneeBean) field;
        ConsigneesBean defaultBean = bean.getDefaultBean();
        customerId = bean.getCustomerId();
        if (defaultBean != null)
            showConsignee(defaultBean);

        eventHelper = new ActionBus();
        eventHelper.register("ACTION_ALTER_CONSIGNEE_INFO", ConsigneeActionListener.create(this, bean));
    }

    @Override
    public void showPicker() {
        // Without a customer id the picker is not opened. selectedId is -1 until a default contact
        // exists.
        if (StringUtils.isEmpty(customerId)) {
            ToastUtils.showToast(context, "请先选择关联的客户");
            return;
        }
        if (((JYSelectConsigneeBean) field).getDefaultBean() != null)
            selectedId = ((JYSelectConsigneeBean) field).getDefaultBean().getId();
        SelectDeliveryInfoActivity.start(context, customerId, selectedId);
    }
}
