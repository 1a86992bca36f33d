/*
 * A read-only row with no setters or constructor, so its fields are filled only by
 * reflection-based deserialization, and a key missing from the data leaves its getter returning
 * null.
 */
package com.obnefen.volafox.bean;

/**
 * 产品列表: one row of the product list.
 */
public class ProductListBean {
    private String productId;
    private String dataName;//产品名称
    private String imageUrl;
    private String sellPrice;//售价

    public String getDataName() {
        return dataName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getSellPrice() {
        return sellPrice;
    }
}
