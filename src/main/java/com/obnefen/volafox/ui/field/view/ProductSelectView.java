/*
 * Select field that holds the products chosen for a record, shows how many kinds and how many
 * items there are, and serializes the products into one JSON request parameter. initOptions
 * creates the list and the bus, loads any saved products from the field's JSON value and registers
 * ProductResultCallback. The picker screens that showPicker opens report back through that
 * callback into showProductResult. The discount percent and total price kept from the last result
 * are passed into the edit screen the next time it opens.
 */
package com.obnefen.volafox.ui.field.view;

import android.text.TextUtils;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.ProductFieldBean;
import com.obnefen.volafox.bean.ProductListsResult;
import com.obnefen.volafox.bean.TotalProductBean;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.ui.crm.product.ProductCheckListActivity;
import com.obnefen.volafox.ui.crm.product.ProductEditListActivity;
import com.obnefen.volafox.ui.field.bean.JYSelectProductBean;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductSelectView extends SelectField {

    /**
     * Null until initOptions creates it; showProductResult, checkValues and showPicker use this
     * same instance.
     */
    private ArrayList<ProductListsResult.ProductBean> products = null;
    /**
     * The discount percent and the total price come from the last picker result or the saved
     * field, and are handed back to the edit screen.
     */
    private String disPercent = "100";
    private String totalPrice;
    /**
     * Taken from the field bean and forwarded to both picker screens.
     */
    private int digit;
    private int productType = -1;
    private ActionBus actionBus;

    void showProductResult(Object o) {
        TotalProductBean bean = (TotalProductBean) o;
        ArrayList<ProductListsResult.ProductBean> products1 = bean.getDatas();
        // The list is cleared and refilled rather than replaced, so it stays the same instance.
        products.clear();
        products.addAll(products1);
        //计算产品种数及个数
        HashSet<String> productIds = new HashSet<>();
        int num = 0;
        for (int i = 0; i < products.size(); i++) {
            num += products.get(i).getCount();
            productIds.add(products.get(i).getProductId());
        }
        // An empty result clears the shown value, which makes checkValues skip serialization.
        if (products == null || products.size() < 1) {
            setValue("");
        }else {
            setValue(context.getResources().getString(R.string.product_sum_type, "" + productIds.size(), ""
                    + num));
        }
        disPercent = bean.getDisPercent();
        totalPrice = bean.getDisTotalPrice();
    }

    @Override
    public void refresh() {
        super.refresh();
        if (actionBus != null) {
            actionBus.clear();
        }
    }

    @Override
    public boolean checkValues(Map<String, String> params) {
        if (!validate()) {
            return false;
        }
        // Products are sent only while the field shows a value; validate() must pass first.
        if (!StringUtils.isEmpty(selectView.getText().toString())) {
            JSONArray jsonArray = new JSONArray();
            try {
                for (int i = 0; i < products.size(); i++) {
                    JSONObject object = new JSONObject();
                    ProductListsResult.ProductBean bean = products.get(i);
                    object.put("productId", bean.getProductId());
                    object.put("productNum", bean.getProductNum());
                    object.put("price", bean.getSellPrice());
                    object.put("count", bean.getCount());
                    // discount falls back to -1 when the bean has no discount value, and taxRate
                    // falls back to the string "-1" when the bean has no tax rate.
                    object.put("discount", bean.getDis_count() != null ? bean.getDiscout() : -1);
                    object.put("discountPrice", bean.getDiscountPrice());
                    object.put("subtotal", bean.getItemSum());
                    object.put("memo", bean.getMemo());
                    object.put("costPrice", bean.getCostPrice());
                    object.put("taxRate", bean.getTax_rate() != null ? bean.getTax_rate().getValue() : "-1");
                    ProductFieldBean extendBean = bean.getExtend_attr();
                    // extendAttr is added only when its value is non-empty.
                    if (extendBean != null && !TextUtils.isEmpty(extendBean.getValue())){
                        object.put("extendAttr", extendBean.getValue());
                    }
                    jsonArray.put(object);
                }
                // All products go into one parameter as a single JSON array string.
                params.put("productSubParams", jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON error fails the whole check.
                return false;
            }
        }
        return true;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    @Override
    public void initOptions() {
        products = new ArrayList<>();
        actionBus = new ActionBus();
        JYSelectProductBean bean = (JYSelectProductBean) field;
        digit = bean.getDigit();
        // The saved value is a JSON array, and the ProductBean constructor parses each element.
        // The summary, price post, discount and total are restored only when the array itself
        // parses.
        if (!StringUtils.isEmpty(field.getFieldValue())) {
            try {
                JSONArray jsonArray = new JSONArray(field.getFieldValue());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    ProductListsResult.ProductBean item = new ProductListsResult.ProductBean(jsonObject);
                    products.add(item);
                }
                HashSet<String> productIds = new HashSet<>();
                int num = 0;
                for (int i = 0; i < products.size(); i++) {
                    num += products.get(i).getCount();
                    productIds.add(products.get(i).getProductId());
                }
                setValue(context.getResources().getString(R.string
                        .product_sum_type, "" + productIds.size(), "" + num));
                // The restored price is posted on the bus as text with a ￥ prefix.
                actionBus.post("PRICE_ACTION", "￥" + bean.getReceiveMoney());
                disPercent = bean.getDisCount();
                totalPrice = bean.getReceiveMoney();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Registered on every initOptions call; refresh clears the bus.
        actionBus.register("PRODUCT_RESULT", ProductResultCallback.create(this));
    }

    @Override
    public void showPicker() {
        // When products are already chosen, the edit screen opens with them plus the stored
        // discount and total; otherwise the check list opens so products are picked from scratch.
        if (products != null && products.size() > 0) {
            ProductEditListActivity.start(context, products, disPercent, totalPrice, digit, productType);
        } else {
            ProductCheckListActivity.start(context, digit, productType);
        }
    }
}
