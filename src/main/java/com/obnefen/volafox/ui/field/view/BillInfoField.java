/*
 * Invoice-info selector field. It shows the chosen invoice entry's title, and for type 1 also the
 * tax number in a smaller font. The entry shown is always stored as the bean's default bean,
 * whether it comes from the bean at initOptions, from JSON, or from the "ACTION_ALTER_BILL_INFO"
 * bus event. checkValues writes that default bean's details under the field name plus suffixes.
 * showPicker needs a customer id first.
 */
package com.obnefen.volafox.ui.field.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.obnefen.volafox.bean.BillInfoBean;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.ui.field.activity.SelectBillListInfoActivity;
import com.obnefen.volafox.ui.field.bean.JYSelectBillInfoBean;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class BillInfoField extends SelectField {

    private String customerId = "";
    private int selectedId = -1;

    private ActionBus eventHelper;

    /**
     * Type 1 shows title and tax number on two lines. The 12dp span starts at the title's length,
     * which is the newline: title "Title" and tax "123" give "Title\n123" with the span over 5..9.
     * Other types show only the title.
     */
    private void showBillInfo(BillInfoBean invoiceBean) {
        if (invoiceBean.getType() == 1) {
            String name = invoiceBean.getInvoiceTitle() + "\n" + invoiceBean.getTaxNumber();
            SpannableString spannableString = new SpannableString(name);
            int index = invoiceBean.getInvoiceTitle().length();
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
            spannableString.setSpan(sizeSpan, index, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setValue(spannableString);
        } else {
            setValue(invoiceBean.getInvoiceTitle());
        }
    }

    /**
     * The payload must be a list of BillInfoBean. The first entry with isDefault 1 becomes the
     * bean's default and is shown; with none, nothing changes.
     */
    void applyDefaultBill(JYSelectBillInfoBean bean, Object o) {
        ArrayList<BillInfoBean> list = (ArrayList<BillInfoBean>) o;
        for (BillInfoBean item : list) {
            if (item.getIsDefault() == 1) {
                bean.setDefaultBean(item);
                showBillInfo(item);
                break;
            }
        }
    }

    public void setCustomerId(String id) {
        this.customerId = id;
    }

    public void setBillFromJson(JSONObject jsonObject) {
        BillInfoBean invoiceBean = new BillInfoBean(jsonObject);
        ((JYSelectBillInfoBean) field).setDefaultBean(invoiceBean);
        showBillInfo(invoiceBean);
    }

    @Override
    public boolean checkValues(Map<String, String> values) {
        // Values are written only when text is shown, and text is set here only together with a
        // default bean, so getDefaultBean is non-null there.
        if (!validate()) return false;
        String fValue = selectView.getText().toString();
        if (!StringUtils.isEmpty(fValue)) {
            BillInfoBean defaultBean =
                    ((JYSelectBillInfoBean) field).getDefaultBean();

            values.put(field.getFiledName() + "Type", defaultBean.getType() + "");
            values.put(field.getFiledName() + "Title", defaultBean.getInvoiceTitle());
            values.put(field.getFiledName() + "TaxNumber", defaultBean.getTaxNumber());

            values.put(field.getFiledName() + "Address", defaultBean.getAddress());
            values.put(field.getFiledName() + "Phone", defaultBean.getPhone());
            values.put(field.getFiledName() + "BankName", defaultBean.getBankName());
            values.put(field.getFiledName() + "AccountNumber", defaultBean.getAccountNumber());
            values.put(field.getFiledName() + "TicketCode", defaultBean.getTicketCode());
            // The bare field name carries the invoice id; the other details go under the field
            // name plus a suffix.
            values.put(field.getFiledName(), defaultBean.getId() + "");
        }
        return true;
    }

    @Override
    public void initOptions() {
        JYSelectBillInfoBean bean = (JYSelectBillInfoBean) field;
        // The customer id is taken from the bean, so a later setCustomerId call overrides it until
        // initOptions runs again.
        customerId = bean.getCustomerId();
        BillInfoBean defaultBean = bean.getDefaultBean();
        if (defaultBean != null)
            showBillInfo(defaultBean);

        eventHelper = new ActionBus();
        eventHelper.register("ACTION_ALTER_BILL_INFO", BillInfoActionListener.create(this, bean));
    }

    @Override
    public void showPicker() {
        // Without a customer id the picker is not opened. selectedId stays -1 until a default bean
        // exists, and the last default id is kept otherwise.
        if (StringUtils.isEmpty(customerId)) {
            ToastUtils.showToast(context, "请先选择关联的客户");
            return;
        }
        if (((JYSelectBillInfoBean) field).getDefaultBean() != null)
            selectedId = ((JYSelectBillInfoBean) field).getDefaultBean().getId();
        SelectBillListInfoActivity.start(context, customerId, selectedId);
    }
}
