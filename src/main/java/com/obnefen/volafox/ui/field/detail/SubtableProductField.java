/*
 * Detail row for a product subtable. The constructor keeps the raw fieldValue array and the money
 * fields. bindView turns each array element into a ShowProductBean and shows how many distinct
 * products there are and their total quantity. openDetail passes that list and the money values to
 * ProductDetailListActivity, and products stays null until bindView has run.
 */
package com.obnefen.volafox.ui.field.detail;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.ShowProductBean;
import com.obnefen.volafox.ui.crm.product.ProductDetailListActivity;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubtableProductField extends DetailFieldBase {

    /**
     * Hides the inherited displayName; bindView writes this one to nameView.
     */
    private String displayName;
    private String receiveMoney;
    private String discount;
    private String totalMoney;
    private JSONArray fieldValues;
    private boolean hasTotalMoney;
    private boolean hasSpecialMoney;
    private ArrayList<ShowProductBean> products = null;
    private int showMoney;

    public SubtableProductField(JSONObject json) {
        super(json);
        fieldValues = json.optJSONArray("fieldValue");
        displayName = json.optString("displayName");
        receiveMoney = json.optString("receiveMoney");
        discount = json.optString("disCount");
        totalMoney = json.optString("totalMoney");
        // These flags come from whether "total_money" and "special_money" are non-empty, keys
        // separate from the "totalMoney" text read above.
        hasTotalMoney = !StringUtils.isEmpty(json.optString("total_money"));
        hasSpecialMoney = !StringUtils.isEmpty(json.optString("special_money"));
        // Defaults to 1 when the key is absent.
        showMoney = json.optInt("isShowMoney", 1);
    }

    @Override
    protected void bindView() {
        // Rebuilt on every bind. When the array is null or empty, the list stays empty and
        // valueView keeps its text.
        products = new ArrayList<>();
        nameView.setText(displayName);
        if (fieldValues != null && fieldValues.length() > 0) {
            for (int i = 0; i < fieldValues.length(); i++) {
                JSONObject obj = fieldValues.optJSONObject(i);
                ShowProductBean product = new ShowProductBean();
                product.setDataName(obj.optString("productName"));
                product.setProductNum(obj.optString("productNum"));
                product.setProductId(obj.optString("productId"));
                // A missing discount gives NaN; taxRate falls back to -1 and costPrice to "0".
                product.setDiscount(obj.optDouble("discount"));
                product.setCount(obj.optInt("count"));
                product.setSellPrice(obj.optString("sellPrice"));
                product.setItemSum(obj.optString("subtotal"));
                product.setImageUrl(obj.optString("imageUrl"));
                product.setMemo(obj.optString("memo"));
                product.setCostPrice(obj.optString("costPrice", "0"));
                product.setIm_age(obj.optString("im_age"));
                product.setTaxRate(obj.optInt("taxRate", -1));
                product.setExtendAttrValue(obj.optString("extendAttr"));
                product.setSpecInfoStr(obj.optString("specInfoStr"));
                product.setSpecInfoStrName(obj.optString("specInfoStrName"));
                products.add(product);
            }

            // number adds up the counts, and the set counts distinct productId strings. Rows with
            // ids A count 2, A count 3 and B count 1 give 2 kinds and 6 items, both passed as text
            // to product_sum_type.
            int number = 0;
            HashSet<String> set = new HashSet<>();
            for (int i = 0; i < products.size(); i++) {
                number += products.get(i).getCount();
                set.add(products.get(i).getProductId());
            }

            String productSumType = activity.getResources().getString(R.string.product_sum_type, set.size() + "", number + "");
            valueView.setText(productSumType);
        }
    }

    @Override
    protected void openDetail() {
        ProductDetailListActivity.start(activity, products, receiveMoney, discount, totalMoney
                , hasTotalMoney, hasSpecialMoney, showMoney);
    }

}
