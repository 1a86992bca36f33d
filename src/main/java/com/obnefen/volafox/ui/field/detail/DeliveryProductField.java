/*
 * Shows a delivery's products under a titled header. The constructor reads the total and the
 * product array out of the fieldValue object. addToLayout puts the total in the header's value and
 * adds one row per product below it, wrapping each JSON item in a DeliveryProductBean.
 */
package com.obnefen.volafox.ui.field.detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.DeliveryProductBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The products of a delivery (the value of the delivery-product form field: data, totalCount,
 * ...): the summary, then each product with the count sent this time.
 */
public class DeliveryProductField extends FieldBase {

    /**
     * Stays "" when fieldValue is not an object, which leaves the header value empty.
     */
    private String totalCount = "";
    private JSONArray products;

    public DeliveryProductField(JSONObject json) {
        super(json);
        JSONObject value = json.optJSONObject("fieldValue");
        if (value != null) {
            totalCount = value.optString("totalCount");
            products = value.optJSONArray("data");
        }
    }

    @Override
    public void addToLayout(LinearLayout layout, Context activity, int index) {
        // The view is built here instead of by inflateRow, so activity, view and nameView are
        // filled by hand; attach and showMode rely on view and nameView being set.
        this.activity = activity;
        view = View.inflate(activity, R.layout.item_detail_list, null);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        nameView.setText(displayName);
        valueView = (TextView) view.findViewById(R.id.tv_value);
        valueView.setText(totalCount);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.lin_list);
        for (int i = 0; products != null && i < products.length(); i++) {
            DeliveryProductBean product = new DeliveryProductBean(products.optJSONObject(i));
            // The bottom line comes from the delivery_send_count string resource, with the sent
            // count and then the total count as its two format arguments.
            View row = View.inflate(activity, R.layout.item_detail_product, null);
            ((TextView) row.findViewById(R.id.tv_data_name)).setText(product.getProductName());
            ((TextView) row.findViewById(R.id.tv_text_top)).setText(product.getProductNum());
            ((TextView) row.findViewById(R.id.tv_text_bottom)).setText(
                    activity.getString(R.string.delivery_send_count, product.getSendCount(), product.getCount()));
            list.addView(row);
        }
        attach(layout, index);
    }
}
