package com.obnefen.volafox.bean;

/**
 * 报价单列表: one row of the quotation list (/quotationApi/list).
 */
public class QuotationListBean {

    private String id;
    private String name;
    /** The customer quoted, as the form's customer relation named it. */
    private String customerIdName;
    /** The quotation's total, without thousands separators. */
    private String quotationMoney;
    private String ownerName;
    private String addTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCustomerIdName() {
        return customerIdName;
    }

    public String getQuotationMoney() {
        return quotationMoney;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getAddTime() {
        return addTime;
    }
}
