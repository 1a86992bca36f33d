package com.obnefen.volafox.bean;

/**
 * 商品详情: the head of a product's detail ("dataInfo"): its name, whether it is on sale and the
 * name of the product module.
 */
public class ProductDetailBean {
    private String businessName;
    private String productName;
    /** 0: 上架 (on sale), 1: 下架 (off sale). */
    private int isShelves;

    public String getBusinessName() {
        return businessName;
    }

    public String getProductName() {
        return productName;
    }

    public int getIsShelves() {
        return isShelves;
    }
}
