/*
 * Holds the products of a delivery and their totals for a form. loadData fills the list and totals
 * from a server JSON object, and showPicker passes the same list and totals to the delivery list
 * screen. An updated list arriving through the action registered on the field's ActionBus replaces
 * the list and recounts the shown summary. checkValues then packs the totals and every product
 * into one JSON string under the field's name.
 */
package com.obnefen.volafox.ui.field.view;

import android.app.Activity;
import android.text.TextUtils;

import com.obnefen.volafox.bean.DeliveryProductBean;
import com.obnefen.volafox.bean.ProductFieldBean;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.ui.field.activity.DeliverySalesListActivity;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryProductField extends SelectField {
    private ArrayList<DeliveryProductBean> products = new ArrayList<>();
    private String totalCount = "";                       // 共几种几单
    private String totalMoney = "";                     // 应收
    private String totalDiscount = "";                  // 优惠
    private String receiveMoney = "";                   // 实收
    /**
     * Kept apart from totalCount: this is the value submitted under the "totalCount" key, while
     * totalCount is only shown and passed to the list screen.
     */
    private String count = "0";
    /**
     * Read with optInt, so a missing flag is 0.
     */
    private int showMoney;                              // 是否显示产品价格和优惠、实收字段

    private ActionBus eventBus;

    @Override
    public void initOptions() {
        eventBus = new ActionBus();
        eventBus.register("ACTION_REFRESH_INFO_DELIVERY_PRODUCT", DeliveryProductAction.create(this));

    }

    /**
     * The generic cast is unchecked, so a wrong element type fails only when the loop reads a
     * bean.
     */
    void onProductsLoaded(Object v) {
        products.clear();
        ArrayList<DeliveryProductBean> array = (ArrayList<DeliveryProductBean>) v;
        products.addAll(array);
        int totalType = 0;
        // This local shadows the totalCount field, so the server-supplied total stays unchanged.
        int totalCount = 0;

        for(int i = 0; i < products.size(); i++) {
            DeliveryProductBean bean = products.get(i);
            // Only products with a positive send count add to the summary; for example, send
            // counts 2, 0 and 5 give 2 kinds and 7 items.
            if(bean.getSendCount() > 0) {
                totalCount += bean.getSendCount();
                totalType++;
            }
        }

        String content = "本次应发货共" + totalType + "种" + totalCount + "件";
        setValue(content);
    }

    @Override
    public void refresh() {
        super.refresh();

        // eventBus is only created in initOptions, so calling refresh before it throws
        // NullPointerException.
        eventBus.clear();
    }



    /**
     * A null json or a missing "data" array changes nothing. Totals are assigned before the list
     * is rebuilt.
     */
    public void loadData(JSONObject json) {
        if(json != null) {
            try {
                JSONArray data = json.optJSONArray("data");
                if (data == null) {
                    return;
                }
                showMoney = json.optInt("isShowMoney");
                totalCount = json.optString("totalCount");
                totalMoney = json.optString("totalMoney");
                totalDiscount = json.optString("totalDiscount");
                receiveMoney = json.optString("receiveMoney");
                count = json.optString("count");
                // The list is rebuilt from scratch. A bean constructor failing midway leaves the
                // list partly filled and the shown text not updated, because the exception is
                // caught below.
                products.clear();

                for (int i = 0; i < data.length(); i++) {
                    JSONObject object = data.optJSONObject(i);
                    DeliveryProductBean product = new DeliveryProductBean(object);
                    products.add(product);
                }

                // The shown text becomes the server's totalCount string, not a recount of the
                // beans.
                setValue(totalCount);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }




    @Override
    public boolean checkValues(Map<String, String> params) {
        if(validate()) {
            String totalCountStr = selectView.getText().toString();
            // An empty summary puts nothing in params, yet the method still reports success.
            if (!StringUtils.isEmpty(totalCountStr)) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("totalCount", count);
                    obj.put("totalMoney", totalMoney);
                    obj.put("totalDiscount", totalDiscount);
                    obj.put("receiveMoney", receiveMoney);

                    JSONArray productArr = new JSONArray();
                    for (int i = 0; i < products.size(); i++) {
                        JSONObject productObj = new JSONObject();
                        DeliveryProductBean bean = products.get(i);
                        productObj.put("productId", bean.getProductId());
                        productObj.put("productName", bean.getProductName());
                        productObj.put("productNum", bean.getProductNum());
                        productObj.put("sellPrice", bean.getSellPrice());
                        productObj.put("count", bean.getCount());
                        productObj.put("sentCount", bean.getSentCount());
                        productObj.put("sendCount", bean.getSendCount());
                        productObj.put("subtotal", bean.getSubtotal());
                        // memo and extendAttr are added only when present, so readers of this JSON
                        // must treat both keys as optional.
                        if (bean.getMe_mo() != null)
                            productObj.put("memo", bean.getMe_mo().getValue());
                        ProductFieldBean extend = bean.getExtend_attr();
                        if (extend != null && !TextUtils.isEmpty(extend.getValue()))
                            productObj.put("extendAttr", extend.getValue());
                        // index numbers the products from 1 in list order.
                        productObj.put("index", i + 1);

                        productArr.put(productObj);
                    }
                    obj.put("products", productArr);

                    params.put(field.getFiledName(), obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();

                    // A JSON failure returns false with nothing put in params.
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    @Override
    public void showPicker() {
        String totalCountStr = selectView.getText().toString();
        // The list screen opens only once a summary is shown, which happens after loadData or an
        // update has set text.
        if (!StringUtils.isEmpty(totalCountStr)) {
            DeliverySalesListActivity.start((Activity) context, products, totalCount, totalMoney, totalDiscount, receiveMoney, showMoney);
        }
    }
}
