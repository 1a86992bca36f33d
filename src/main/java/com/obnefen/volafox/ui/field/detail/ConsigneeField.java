/*
 * Picks one consignee from the field's list when built and shows it in the standard title and
 * value row.
 */
package com.obnefen.volafox.ui.field.detail;

import android.content.Context;
import android.widget.LinearLayout;

import com.obnefen.volafox.bean.ConsigneesBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The consignee of a record: of the consignee form field's list, the default one (isDefault 1),
 * as "receiver  phone" over the address.
 */
public class ConsigneeField extends FieldBase {

    /**
     * Null when the list is missing or has no default entry; the row then shows the title with an
     * empty value.
     */
    private ConsigneesBean consignee;

    public ConsigneeField(JSONObject json) {
        super(json);
        JSONArray array = json.optJSONArray("fieldValue");
        for (int i = 0; array != null && i < array.length(); i++) {
            ConsigneesBean bean = new ConsigneesBean(array.optJSONObject(i));
            // The first default entry wins, and the loop stops there, so later defaults are
            // ignored.
            if (bean.getIsDefault() == 1) {
                consignee = bean;
                break;
            }
        }
    }

    @Override
    public void addToLayout(LinearLayout layout, Context activity, int index) {
        inflateRow(activity);
        if (consignee != null) {
            valueView.setText(consignee.getReceiver() + "  " + consignee.getPhone() + "\n" + consignee.getAddress());
        }
        attach(layout, index);
    }
}
