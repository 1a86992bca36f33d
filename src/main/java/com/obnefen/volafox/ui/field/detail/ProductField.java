/*
 * Lists a record's product lines in a titled block, reading each JSON item straight from the
 * fieldValue array when the block is drawn.
 */
package com.obnefen.volafox.ui.field.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The product lines of a record (the value of the product list form field), one under another:
 * the product, its number, the order it comes from and, when delivered, the delivered count.
 */
public class ProductField extends FieldBase {

    /**
     * Null when fieldValue is not an array, which gives the header with no rows.
     */
    private final JSONArray products;

    public ProductField(JSONObject json) {
        super(json);
        products = json.optJSONArray("fieldValue");
    }

    @Override
    public void addToLayout(LinearLayout layout, Context activity, int index) {
        this.activity = activity;
        view = View.inflate(activity, R.layout.item_detail_list, null);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        nameView.setText(displayName);
        // The block is inflated here rather than through inflateRow, so activity, view and
        // nameView are set by hand for attach and showMode.
        LinearLayout list = (LinearLayout) view.findViewById(R.id.lin_list);
        for (int i = 0; products != null && i < products.length(); i++) {
            JSONObject product = products.optJSONObject(i);
            // Each text line concatenates two fields with no separator. For example, productModule
            // "No." and productNum "A12" give "No.A12"; the order line joins orderModule and
            // orderName the same way.
            View row = View.inflate(activity, R.layout.item_detail_product, null);
            ((TextView) row.findViewById(R.id.tv_data_name)).setText(product.optString("productName"));
            ((TextView) row.findViewById(R.id.tv_text_top)).setText(product.optString("productModule") + product.optString("productNum"));
            ((TextView) row.findViewById(R.id.tv_text_bottom)).setText(product.optString("orderModule") + product.optString("orderName"));
            TextView deliveryView = (TextView) row.findViewById(R.id.tv_delivery_num);
            // The delivered line is made visible only when deliveryNum has text. Otherwise the
            // view keeps the visibility the layout gives it.
            if (!TextUtils.isEmpty(product.optString("deliveryNum"))) {
                deliveryView.setText(product.optString("deliveryNumModule") + product.optString("deliveryNum"));
                deliveryView.setVisibility(View.VISIBLE);
            }
            list.addView(row);
        }
        attach(layout, index);
    }
}
