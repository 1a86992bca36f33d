package com.obnefen.volafox.bean;

/**
 * 拜访记录: one row of the visit record list.
 */
public class VisitRecordBean {
    private String id;
    private String dataName;//客户名称
    private String customerAddress;
    private String addTime;//签到时间
    private String ownerUserId;
    private String ownerUserName;
    private String headImageUrl;
    /**
     * 0 while the visit is signed in but not yet signed out.
     */
    private int status;
    /**
     * 0/计划拜访 1/临时拜访
     */
    private int visitType;

    public String getAddTime() {
        return addTime;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getDataName() {
        return dataName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getId() {
        return id;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public String getOwnerUserName() {
        return ownerUserName;
    }

    public int getStatus() {
        return status;
    }

    public int getVisitType() {
        return visitType;
    }
}
