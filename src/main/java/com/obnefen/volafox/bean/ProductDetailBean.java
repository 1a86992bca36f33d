package com.obnefen.volafox.bean;

/**
 * A product's head on its detail screen (productApi/detail "dataInfo"): its module's name, its
 * name, and whether it is on the shelves (0) or off (1).
 */
public class ProductDetailBean {

    private String businessName;
    private String productName;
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
