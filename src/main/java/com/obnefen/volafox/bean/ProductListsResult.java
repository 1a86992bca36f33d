/*
 * Holds one page of product rows with its paging counters, and builds each row as a ProductBean
 * from a product JSON object. ProductBean keeps both plain values and per-field descriptors parsed
 * from JSON sub-objects. It derives display values from them: the discounted price, the
 * extended-attribute text and a subtotal without commas. A copy constructor duplicates a row but
 * shares its nested objects with the source. Missing JSON keys fall back to org.json defaults
 * rather than failing.
 */
package com.obnefen.volafox.bean;

import android.text.TextUtils;

import com.obnefen.volafox.utils.number.DecimalUtils;
import com.obnefen.volafox.utils.number.JsonUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plain paging holder; none of its counters is checked against the size of list.
 */
public class ProductListsResult{
    private int total;
    private int page;
    private int pageSize;   // 每页显示个数
    private int records;
    /**
     * Rows of the current page; null until setList is called.
     */
    private java.util.List<ProductBean> list;

    public java.util.List<ProductBean> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRecords() {
        return records;
    }

    public int getTotal() {
        return total;

    }

    public void setList(java.util.List<ProductBean> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "ProductListsResult{" +
                "total=" + total +
                ", page=" + page +
                ", pageSize=" + pageSize +
                ", records=" + records +
                ", list=" + list +
                '}';
    }

    /**
     * One product row: the String and number fields carry the values used in calculations, while
     * the ProductFieldBean fields hold descriptors parsed from the row's JSON sub-objects. Being
     * Serializable, Java serialization of a row also needs every non-transient field value,
     * including the descriptors and fieldList, to be serializable.
     */
    public static class ProductBean implements java.io.Serializable{
        private String sellPrice;       //售价
        private String productNum;      //产品编号
        /**
         * Starts as "0" so a bean built with the no-argument constructor still has a cost price;
         * the JSON constructor also falls back to "0" when "costPrice" is missing.
         */
        private String costPrice = "0";
        private String itemSum;
        /**
         * Percentage of sellPrice that is charged: 100 means full price and 85 means 85 percent,
         * as applied by getDiscountPrice.
         */
        private float discount = 100;    //折扣
        private String imageUrl;       //产品图片地址
        private String dataName;                //商品名
        /**
         * Per-field descriptors of the row; getSpecInfoField searches this list.
         */
        private List<ProductFieldBean> fieldList;

        private ProductFieldBean cost_price;
        private ProductFieldBean dis_count;
        private ProductFieldBean sell_price;
        private ProductFieldBean co_unt;
        private ProductFieldBean sub_total;
        private ProductFieldBean me_mo;
        private ProductFieldBean special_money;
        private ProductFieldBean im_age;
        private ProductFieldBean tax_rate; //税率
        /**
         * Its value holds JSON array text of name/value objects, rendered by
         * getExtendAttrShowText.
         */
        private ProductFieldBean extend_attr;
        private String productId;
        private int state;
        private String memo;
        private String specModel;//规格型号
        private String specModelName;
        private String productNumName; //产品编号名称

        public String getProductNumName() {
            return productNumName;
        }

        public void setProductNumName(String productNumName) {
            this.productNumName = productNumName;
        }

        /**
         * Defaults to 1 for beans built without JSON; the JSON constructor always overwrites it,
         * with 0 when "count" is missing.
         */
        private int count=1;    //数量
        /**
         * Neither constructor that takes input sets this flag, so it starts false until setSelect
         * is called.
         */
        private boolean isSelect = false;// 是否选中

        public ProductBean() {
        }

        /**
         * Reads one product object. Missing string keys become empty strings through optString,
         * and a missing "count" becomes 0. Some JSON keys differ from the setter names:
         * "productName" fills dataName and "subtotal" fills itemSum. Each named descriptor is
         * parsed by JsonUtils.parseObject from the string form of its sub-object. productNumName,
         * specModel, specModelName and state are not read here and keep their defaults.
         */
        public ProductBean(JSONObject jsonObject) {
            setDataName(jsonObject.optString("productName")); //产品名称
            setImageUrl(jsonObject.optString("imageUrl"));
            setProductNum(jsonObject.optString("productNum")); //产品编码
            setProductId(jsonObject.optString("productId"));
            setCount(jsonObject.optInt("count"));
            setSellPrice(jsonObject.optString("sellPrice"));
            setItemSum(jsonObject.optString("subtotal"));
            setCostPrice(jsonObject.optString("costPrice","0"));//成本价格
            setMemo(jsonObject.optString("memo"));
            // A missing "fieldList" key hands an empty string to JsonUtils.parseList.
            List<ProductFieldBean> fieldList = JsonUtils.parseList(jsonObject.optString("fieldList"), ProductFieldBean.class);
            setFieldList(fieldList);
            setCost_price((ProductFieldBean) JsonUtils.parseObject(ProductFieldBean.class, jsonObject.optString("cost_price")));
            setDis_count((ProductFieldBean) JsonUtils.parseObject(ProductFieldBean.class, jsonObject.optString("dis_count")));
            setSell_price((ProductFieldBean) JsonUtils.parseObject(ProductFieldBean.class, jsonObject.optString("sell_price")));
            setCountBean((ProductFieldBean) JsonUtils.parseObject(ProductFieldBean.class, jsonObject.optString("co_unt")));
            setSub_total((ProductFieldBean) JsonUtils.parseObject(ProductFieldBean.class, jsonObject.optString("sub_total")));
            setMe_mo((ProductFieldBean) JsonUtils.parseObject(ProductFieldBean.class, jsonObject.optString("me_mo")));
            setSpecial_Money((ProductFieldBean) JsonUtils.parseObject(ProductFieldBean.class, jsonObject.optString("special_money")));

            setIm_age((ProductFieldBean) JsonUtils.parseObject(ProductFieldBean.class, jsonObject.optString("im_age")));

            setTax_rate((ProductFieldBean) JsonUtils.parseObject(ProductFieldBean.class, jsonObject.optString("tax_rate")));

            setExtend_attr((ProductFieldBean) JsonUtils.parseObject(ProductFieldBean.class, jsonObject.optString("extend_attr")));
            // dis_count is read again as a JSON object so its "value" also sets the numeric
            // discount; optJSONObject gives null when the key is absent or not an object, which
            // skips the block.
            JSONObject json = jsonObject.optJSONObject("dis_count");
            if(json != null){
                // The nested "value" must be numeric text. Otherwise discount keeps its default
                // of 100.
                try {
                    setDiscout(Float.parseFloat(json.optString("value")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        public String getCostPrice() {
            return costPrice;
        }

        public ProductFieldBean getCost_price() {
            return cost_price;
        }

        public int getCount() {
            return count;
        }

        public ProductFieldBean getCountBean() {
            return co_unt;
        }

        public String getDataName() {
            return dataName;
        }

        public ProductFieldBean getDis_count() {
            return dis_count;
        }

        /**
         * Passes the factor discount/100 and sellPrice to DecimalUtils.multiply and formats the
         * product. Example: discount 85 gives the factor text "0.85", which is multiplied by
         * sellPrice "200"; at the default of 100 the factor is "1.0".
         */
        public String getDiscountPrice() {
            return DecimalUtils.format(DecimalUtils.multiply(String.valueOf(discount/100),sellPrice));
        }

        public float getDiscout() {
            return discount;
        }

        /**
         * Renders the extend_attr value, a JSON array of objects, as name：value pairs joined by
         * full-width commas. Example: [{"name":"Color","value":"Red"},{"name":"Size","value":"L"}]
         * becomes "Color：Red，Size：L". A null descriptor or an empty value returns "". Any
         * exception is printed, and the text built so far is returned.
         */
        public String getExtendAttrShowText(){
            StringBuffer showTxt = new StringBuffer();
            if(extend_attr != null && !TextUtils.isEmpty(extend_attr.getValue())){
                try {
                    JSONArray jsonArray = new JSONArray(extend_attr.getValue());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        showTxt.append(jsonObject.optString("name"));
                        showTxt.append("：");
                        showTxt.append(jsonObject.optString("value"));
                        showTxt.append("，");
                    }
                    // Drops the separator after the last pair; the length check keeps an empty
                    // array from calling deleteCharAt(-1).
                    if (showTxt.length() > 0) {
                        showTxt.deleteCharAt(showTxt.length() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return showTxt.toString();
        }

        public ProductFieldBean getExtend_attr() {
            return extend_attr;
        }

        public List<ProductFieldBean> getFieldList() {
            return fieldList;
        }

        public ProductFieldBean getIm_age() {
            return im_age;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getItemSum() {
            return itemSum;
        }

        /**
         * Returns itemSum with every comma removed so it can be read as a plain number. For
         * example, "1,234.50" becomes "1234.50". When StringUtils.isEmpty reports itemSum empty,
         * the result is "".
         */
        public String getItemSumFigure() {
            if(StringUtils.isEmpty(itemSum)){
                return  "";
            }
            return itemSum.replace(",", "");
        }

        public ProductFieldBean getMe_mo() {
            return me_mo;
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

        public ProductFieldBean getSell_price() {
            return sell_price;
        }

        /**
         * Linear search for the first descriptor whose field name is exactly "specInfoStr". It
         * returns null when fieldList is null, empty or has no match. Putting the literal first
         * lets a null field name compare as false instead of throwing.
         */
        public ProductFieldBean getSpecInfoField(){
            List<ProductFieldBean> fieldList = getFieldList();
            if(fieldList!=null&&fieldList.size()>0){
                for (ProductFieldBean productFieldBean : fieldList) {
                    if("specInfoStr".equals(productFieldBean.getFieldName())){
                        return productFieldBean;
                    }
                }
            }
            return null;
        }

        public String getSpecModel() {
            return specModel;
        }

        public String getSpecModelName() {
            return specModelName;
        }

        public ProductFieldBean getSpecial_Money() {
            return special_money;
        }

        public int getState() {
            return state;
        }

        public ProductFieldBean getSub_total() {
            return sub_total;
        }

        public ProductFieldBean getTax_rate() {
            return tax_rate;
        }

        public boolean isSelect() {
            return this.isSelect;
        }

        public void setCostPrice(String costPrice) {
            this.costPrice = costPrice;
        }

        public void setCost_price(ProductFieldBean cost_price) {
            this.cost_price = cost_price;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCountBean(ProductFieldBean co_unt) {
            this.co_unt = co_unt;
        }

        public void setDataName(String dataName) {
            this.dataName = dataName;
        }

        public void setDis_count(ProductFieldBean dis_count) {
            this.dis_count = dis_count;
        }

        public void setDiscout(float discount) {
            this.discount = discount;
        }

        public void setExtend_attr(ProductFieldBean extend_attr) {
            this.extend_attr = extend_attr;
        }

        public void setFieldList(List<ProductFieldBean> fieldList) {
            this.fieldList = fieldList;
        }

        public void setIm_age(ProductFieldBean im_age) {
            this.im_age = im_age;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setItemSum(String itemSum) {
            this.itemSum = itemSum;
        }

        public void setMe_mo(ProductFieldBean me_mo) {
            this.me_mo = me_mo;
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

        public void setSelect(boolean select) {
            this.isSelect = select;
        }

        public void setSellPrice(String sellPrice) {
            this.sellPrice = sellPrice;
        }

        public void setSell_price(ProductFieldBean sell_price) {
            this.sell_price = sell_price;
        }

        public void setSpecModel(String specModel) {
            this.specModel = specModel;
        }

        public void setSpecModelName(String specModelName) {
            this.specModelName = specModelName;
        }

        public void setSpecial_Money(ProductFieldBean special_money) {
            this.special_money = special_money;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setSub_total(ProductFieldBean sub_total) {
            this.sub_total = sub_total;
        }

        public void setTax_rate(ProductFieldBean tax_rate) {
            this.tax_rate = tax_rate;
        }

        /**
         * Copy constructor. Strings and numbers are copied by value, but fieldList and every
         * descriptor are assigned by reference, so a change to a nested object made through the
         * copy also shows in the source. isSelect, specModel, specModelName and productNumName are
         * not copied and keep their defaults.
         */
        public ProductBean(ProductBean productBean) {
            setSellPrice(productBean.getSellPrice());
            setImageUrl(productBean.getImageUrl());
            setDataName(productBean.getDataName());
            productId = productBean.getProductId();
            productNum = productBean.getProductNum();
            state = productBean.getState();
            count = productBean.getCount();
            discount = productBean.getDiscout();
            itemSum = productBean.getItemSum();
            memo = productBean.getMemo();
            costPrice = productBean.getCostPrice();
            fieldList = productBean.getFieldList();

            cost_price = productBean.getCost_price();
            dis_count = productBean.getDis_count();
            sell_price = productBean.getSell_price();
            co_unt = productBean.getCountBean();
            sub_total = productBean.getSub_total();
            me_mo = productBean.getMe_mo();
            special_money = productBean.getSpecial_Money();
            im_age = productBean.getIm_age();
            tax_rate = productBean.getTax_rate();
            extend_attr = productBean.getExtend_attr();

        }

        /**
         * Shows only sellPrice, imageUrl, dataName, productId and state, with no counts, costs or
         * descriptors.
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
}
