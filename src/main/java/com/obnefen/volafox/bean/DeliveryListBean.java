package com.obnefen.volafox.bean;

/**
 * 发货单列表: one row of the delivery list. A plain key holds the label of a column and the key
 * with "Value" appended holds its value, e.g. backMoney "发货金额" and backMoneyValue "100.00".
 */
public class DeliveryListBean {
    private String id;
    private String dataName;
    private String dataNameValue;
    private String customerNameValue;
    /**
     * 3 for 已完成, 4 for 已作废.
     */
    private int deliveryStatus;
    private String backMoney;
    private String backMoneyValue;
    private String addTime;
    private String addTimeValue;

    public String getAddTime() {
        return addTime;
    }

    public String getAddTimeValue() {
        return addTimeValue;
    }

    public String getBackMoney() {
        return backMoney;
    }

    public String getBackMoneyValue() {
        return backMoneyValue;
    }

    public String getCustomerNameValue() {
        return customerNameValue;
    }

    public String getDataName() {
        return dataName;
    }

    public String getDataNameValue() {
        return dataNameValue;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getId() {
        return id;
    }
}
