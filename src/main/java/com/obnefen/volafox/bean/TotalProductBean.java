package com.obnefen.volafox.bean;

import java.util.ArrayList;

/**
 * The product screens' answer to a product field (bus PRODUCT_RESULT): the chosen product lines,
 * the discount in percent and the total after the discount.
 */
public class TotalProductBean {

    private ArrayList<ProductListsResult.ProductBean> datas;
    private String disPercent;
    private String disTotalPrice;

    public ArrayList<ProductListsResult.ProductBean> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<ProductListsResult.ProductBean> datas) {
        this.datas = datas;
    }

    public String getDisPercent() {
        return disPercent;
    }

    public void setDisPercent(String disPercent) {
        this.disPercent = disPercent;
    }

    public String getDisTotalPrice() {
        return disTotalPrice;
    }

    public void setDisTotalPrice(String disTotalPrice) {
        this.disTotalPrice = disTotalPrice;
    }
}
