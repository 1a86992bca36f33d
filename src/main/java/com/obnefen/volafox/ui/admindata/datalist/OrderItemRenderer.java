/*
 * Binds an order, contract or payment row: customer name, data name, money label and value, and
 * two optional text lines.
 */
package com.obnefen.volafox.ui.admindata.datalist;

import android.text.TextUtils;

import com.obnefen.volafox.R;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import org.json.JSONObject;

public class OrderItemRenderer implements ItemRenderer {

    @Override
    public int getLayoutId() {
        return R.layout.js_data_item_order;
    }

    @Override
    public void bindData(ViewHolder vh, JSONObject json, int position) {
        vh.setText(R.id.tv_customerName, json.optString("customerName"));
        vh.setText(R.id.tv_dataNameText, json.optString("dataNameText"));
        vh.setText(R.id.tv_moneyLable, json.optString("moneyLable"));
        vh.setText(R.id.tv_moneyText, json.optString("moneyText"));

        String text1 = json.optString("text1");
        // text1 and text2 are each hidden when empty, which includes an absent key, since
        // optString then returns an empty string.
        vh.setVisible(R.id.tv_text1, !TextUtils.isEmpty(text1));
        vh.setText(R.id.tv_text1, text1);

        String text2 = json.optString("text2");
        vh.setVisible(R.id.tv_text2, !TextUtils.isEmpty(text2));
        vh.setText(R.id.tv_text2, text2);
    }

}
