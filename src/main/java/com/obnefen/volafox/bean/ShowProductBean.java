/*
 * Flat product record that keeps every value as a plain String or number instead of nested field
 * descriptors. Extended attributes stay as raw JSON text in extendAttrValue and are rendered on
 * demand. The discounted price, the attribute text and the comma-free subtotal follow the same
 * steps as the matching methods of ProductListsResult.ProductBean. Values enter only through
 * setters, and nothing is parsed or checked on the way in.
 */
package com.obnefen.volafox.bean;

import android.text.TextUtils;

import com.obnefen.volafox.utils.number.DecimalUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowProductBean implements Serializable {


    private String specInfoStr;//规格型号
    private String specInfoStrName;

    public String getSpecInfoStrName() {
        return specInfoStrName;
    }

    public void setSpecInfoStrName(String specInfoStrName) {
        this.specInfoStrName = specInfoStrName;
    }

    private String sellPrice;       //售价
    private String productNum;      //产品编号
    /**
     * Defaults to 1 until setCount is called.
     */
    private int count = 1;
    /**
     * Percentage of sellPrice that is charged, with 100 meaning full price; being a double,
     * discount / 100 keeps its fraction.
     */
    private double discount = 100;
    /**
     * Starts as "0" so the cost price has a value before setCostPrice is called.
     */
    private String costPrice = "0";
    private String itemSum;
    private String imageUrl;       //产品图片地址
    private String dataName;                //商品名
    private String productId;
    private int state;
    /**
     * Holds -1 until setTaxRate is called; nothing here reads it except the getter.
     */
    private int taxRate = -1;
    private String memo;

    /**
     * JSON array text of name/value objects, read by getExtendAttrShowText.
     */
    private String extendAttrValue;
    private String im_age;

    public String getCostPrice() {
        return costPrice;
    }

    public int getCount() {
        return count;
    }

    public String getDataName() {
        return dataName;
    }

    public double getDiscount() {
        return discount;
    }

    /**
     * Example: discount 85.0 gives the factor text "0.85", which DecimalUtils.multiply combines
     * with sellPrice "200" before formatting; at the default of 100 the factor is "1.0".
     */
    public String getDiscountPrice() {
        return DecimalUtils.format(DecimalUtils.multiply(String.valueOf(discount / 100), sellPrice));
    }

    /**
     * Joins each array element as "name：value", separated by full-width commas, and removes the
     * trailing separator. An empty extendAttrValue yields "". An exception is printed, and the
     * text built so far is returned.
     */
    public String getExtendAttrShowText() {
        StringBuffer showTxt = new StringBuffer();
        if (!TextUtils.isEmpty(extendAttrValue)) {
            try {
                JSONArray jsonArray = new JSONArray(extendAttrValue);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    showTxt.append(jsonObject.optString("name"));
                    showTxt.append("：");
                    showTxt.append(jsonObject.optString("value"));
                    showTxt.append("，");
                }
                if (showTxt.length() > 0) {
                    showTxt.deleteCharAt(showTxt.length() - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return showTxt.toString();
    }

    public String getExtendAttrValue() {
        return extendAttrValue;
    }

    public String getIm_age() {
        return im_age;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getItemSum() {
        return itemSum;
    }

    /**
     * Removes every comma, so "1,234.50" becomes "1234.50"; an empty itemSum gives "".
     */
    public String getItemSumFigure() {
        if (StringUtils.isEmpty(itemSum)) {
            return "";
        }
        return itemSum.replace(",", "");
    }

    public String getMemo() {
        return memo;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductNum() {
        return productNum;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public String getSpecInfoStr() {
        return specInfoStr;
    }

    public int getState() {
        return state;
    }

    public int getTaxRate() {
        return taxRate;
    }



    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }



    public void setCount(int count) {
        this.count = count;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setExtendAttrValue(String extendAttrValue) {
        this.extendAttrValue = extendAttrValue;
    }

    public void setIm_age(String im_age) {
        this.im_age = im_age;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setItemSum(String itemSum) {
        this.itemSum = itemSum;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSpecInfoStr(String specInfoStr) {
        this.specInfoStr = specInfoStr;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTaxRate(int taxRate) {
        this.taxRate = taxRate;
    }


    /**
     * Shows only sellPrice, imageUrl, dataName, productId and state.
     */
    @Override
    public String toString() {
        return "ProductBean{" +
                "sellPrice=" + sellPrice +
                ", imageUrl='" + imageUrl + '\'' +
                ", dataName='" + dataName + '\'' +
                ", productId='" + productId + '\'' +
                ", state=" + state +
                '}';
    }
}
