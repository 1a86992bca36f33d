package com.obnefen.volafox.bean;

/**
 * 售后工单列表: one row of the work order list (/workOrderApi/list).
 */
public class AfterSalesBean {

    private String id;
    private String name;
    /** The customer of the work order's products. */
    private String customerName;
    /** 处理中, 已完成 or 已关闭. */
    private String statusName;
    /** The handling stage the work order is at. */
    private String currStageName;
    private String ownerName;
    private String addTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getCurrStageName() {
        return currStageName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getAddTime() {
        return addTime;
    }
}
