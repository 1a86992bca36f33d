/*
 * Describes one product line of an order for shipping: quantities ordered, still to ship and
 * already shipped, prices, and a set of dynamic field beans. The JSON constructor reads plain
 * values with optString/optInt. It passes the string form of nested values to JsonUtils, which
 * turns them into ProductFieldBean objects. Two helpers read those parsed beans:
 * getExtendAttrShowText turns the extend_attr value into a display line, and getSpecInfoField
 * looks up the spec field inside fieldList.
 */
package com.obnefen.volafox.bean;

import android.text.TextUtils;

import com.obnefen.volafox.utils.number.JsonUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发货产品信息
 */
public class DeliveryProductBean implements Serializable {
    private ProductFieldBean co_unt;//核算属性
    private int count;//订单产品数量
    private String disCount;//折扣
    private ProductFieldBean extend_attr;//商品扩展属性
    private List<ProductFieldBean> fieldList;//产品字段列表
    private ProductFieldBean me_mo;//备注
    private String productId;
    private String productName;
    private String productNum;
    private String sellPrice;//销售价
    /**
     * Stored as delivered; this class keeps no relation among count, sendCount and sentCount.
     */
    private int sendCount;//可发货数量
    private int sentCount;//已发货数量
    /**
     * Not filled by the JSON constructor, so it has a value only after setSpecInfo.
     * getSpecInfoField finds the spec entry in fieldList instead.
     */
    private ProductFieldBean specInfo;//商品规格属性信息
    private ProductFieldBean sub_total;//核算属性
    /**
     * A plain string from the "subtotal" key, distinct from the sub_total field bean read from
     * "sub_total".
     */
    private String subtotal;//订单小计


    public DeliveryProductBean() {
    }

    public DeliveryProductBean(JSONObject object) {
        setProductName(object.optString("productName"));
        setProductNum(object.optString("productNum"));
        setSubtotal(object.optString("subtotal"));
        setCount(object.optInt("count"));
        setSendCount(object.optInt("sendCount"));
        setSentCount(object.optInt("sentCount"));
        setSellPrice(object.optString("sellPrice"));
        setDisCount(object.optString("disCount"));
        setProductId(object.optString("productId"));
        // optString yields each nested array or object as JSON text, and JsonUtils parses that
        // text again into beans. What comes back for an absent key depends on JsonUtils.
        setFieldList(JsonUtils.parseList(object.optString("fieldList"), ProductFieldBean.class));
        // parseObject's result is cast to ProductFieldBean, so it must return that type for the
        // class given.
        setCo_unt((ProductFieldBean) JsonUtils.parseObject(ProductFieldBean.class, object.optString("co_unt")));
        setSub_total((ProductFieldBean) JsonUtils.parseObject(ProductFieldBean.class, object.optString("sub_total")));
        setMe_mo((ProductFieldBean) JsonUtils.parseObject(ProductFieldBean.class, object.optString("me_mo")));
        setExtend_attr((ProductFieldBean) JsonUtils.parseObject(ProductFieldBean.class, object.optString("extend_attr")));
    }

    public ProductFieldBean getCo_unt() {
        return co_unt;
    }

    public int getCount() {
        return count;
    }

    public String getDisCount() {
        return disCount;
    }

    /**
     * Reads extend_attr's value as a JSON array of objects with "name" and "value" and joins them
     * as "name：value" separated by full-width commas. For
     * [{"name":"color","value":"red"},{"name":"size","value":"L"}] the loop builds
     * "color：red，size：L，", and the trailing comma is then removed, giving "color：red，size：L". A
     * null extend_attr or an empty value gives "".
     */
    public String getExtendAttrShowText() {
        StringBuffer sb = new StringBuffer();
        if (extend_attr != null && !TextUtils.isEmpty(extend_attr.getValue())) {
            try {
                JSONArray array = new JSONArray(extend_attr.getValue());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    sb.append(object.optString("name")).append("：").append(object.optString("value")).append("，");
                }
                // The guard keeps an empty array from calling deleteCharAt on an empty buffer.
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public ProductFieldBean getExtend_attr() {
        return extend_attr;
    }

    public List<ProductFieldBean> getFieldList() {
        return fieldList;
    }

    public ProductFieldBean getMe_mo() {
        return me_mo;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductNum() {
        return productNum;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public int getSendCount() {
        return sendCount;
    }

    public int getSentCount() {
        return sentCount;
    }

    public ProductFieldBean getSpecInfo() {
        return specInfo;
    }

    /**
     * Returns the first entry in fieldList whose field name is "specInfoStr". It returns null when
     * the list is null, empty or has no such entry.
     */
    public ProductFieldBean getSpecInfoField() {
        List<ProductFieldBean> list = getFieldList();
        if (list != null && list.size() > 0) {
            for (ProductFieldBean bean : list) {
                if ("specInfoStr".equals(bean.getFieldName())) {
                    return bean;
                }
            }
        }
        return null;
    }

    public ProductFieldBean getSub_total() {
        return sub_total;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setCo_unt(ProductFieldBean co_unt) {
        this.co_unt = co_unt;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDisCount(String disCount) {
        this.disCount = disCount;
    }

    public void setExtend_attr(ProductFieldBean extend_attr) {
        this.extend_attr = extend_attr;
    }

    public void setFieldList(List<ProductFieldBean> fieldList) {
        this.fieldList = fieldList;
    }

    public void setMe_mo(ProductFieldBean me_mo) {
        this.me_mo = me_mo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public void setSentCount(int sentCount) {
        this.sentCount = sentCount;
    }

    public void setSpecInfo(ProductFieldBean specInfo) {
        this.specInfo = specInfo;
    }

    public void setSub_total(ProductFieldBean sub_total) {
        this.sub_total = sub_total;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }
}
