package com.obnefen.volafox.ui.field.detail;

import android.content.Context;
import android.widget.LinearLayout;

import com.obnefen.volafox.bean.BillInfoBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The invoice details of a record: of the invoice form field's list, the default one (isDefault
 * 1), as its title, with the tax number under it for a company invoice (type 1).
 */
public class InvoiceField extends FieldBase {

    private BillInfoBean bill;

    public InvoiceField(JSONObject json) {
        super(json);
        JSONArray array = json.optJSONArray("fieldValue");
        for (int i = 0; array != null && i < array.length(); i++) {
            BillInfoBean bean = new BillInfoBean(array.optJSONObject(i));
            if (bean.getIsDefault() == 1) {
                bill = bean;
                break;
            }
        }
    }

    @Override
    public void addToLayout(LinearLayout layout, Context activity, int index) {
        inflateRow(activity);
        if (bill != null) {
            valueView.setText(bill.getType() == BillInfoBean.COMPANY_TYPE ? bill.getInvoiceTitle() + "\n" + bill.getTaxNumber() : bill.getInvoiceTitle());
        }
        attach(layout, index);
    }
}
