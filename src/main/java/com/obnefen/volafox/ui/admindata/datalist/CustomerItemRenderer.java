/*
 * Binds a customer, visit or follow-up row: the name with a type icon on its left, four free text
 * fields and an optional second line block.
 */
package com.obnefen.volafox.ui.admindata.datalist;

import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import org.json.JSONObject;

public class CustomerItemRenderer implements ItemRenderer {

    @Override
    public int getLayoutId() {
        return R.layout.js_data_item_customer;
    }

    @Override
    public void bindData(ViewHolder vh, JSONObject json, int position) {

        TextView tv_name = (TextView)vh.getView(R.id.tv_name);
        int type = json.optInt("customerType", 1);

        // customerType defaults to 1 when absent, so only an explicit value other than 1 shows the
        // personal icon. The three 0 arguments leave the top, right and bottom drawables empty.
        tv_name.setCompoundDrawablesWithIntrinsicBounds(type == 1 ? R.drawable.customer_list_company_icon : R.drawable.customer_list_personal_icon, 0,0,0);
        tv_name.setText(json.optString("customerName"));

        vh.setText(R.id.tv_text1, json.optString("text1"));
        vh.setText(R.id.tv_text2, json.optString("text2"));
        vh.setText(R.id.tv_text3, json.optString("text3"));
        vh.setText(R.id.tv_text4, json.optString("text4"));

        // ll_second is visible only when "lines" is exactly 2. When the key is missing or holds
        // any other value, the block is hidden.
        vh.setVisible(R.id.ll_second, json.optInt("lines", 1) == 2);
    }

}
