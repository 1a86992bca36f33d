package com.obnefen.volafox.bean;

/**
 * 客户列表: one row of the customer list.
 */
public class CustomerListBean {
    private String id;
    private String dataName;//客户名称
    /**
     * 1 for a company (企业), any other value for a person (个人).
     */
    private int customerType;
    private String linkmanName;//联系人
    private String phone;//联系电话
    /**
     * "0" for not dealt yet; any other non-empty value for 已成交.
     */
    private String dealStatus;
    private String restMoney;//未回款金额
    private String followupTime;//最近跟进时间

    public int getCustomerType() {
        return customerType;
    }

    public String getDataName() {
        return dataName;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public String getFollowupTime() {
        return followupTime;
    }

    public String getId() {
        return id;
    }

    public String getLinkmanName() {
        return linkmanName;
    }

    public String getPhone() {
        return phone;
    }

    public String getRestMoney() {
        return restMoney;
    }
}
