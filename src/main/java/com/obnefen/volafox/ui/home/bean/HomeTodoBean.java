package com.obnefen.volafox.ui.home.bean;

/**
 * 待办: one row of the to-do list (/undoneApi/index). TodoNavigator draws and opens it. rowId is
 * the to-do itself; businessId, businessType and businessDataId the record it asks about.
 * dealStatus is 1 while open, 2 once dealt with.
 */
public class HomeTodoBean {

    private int rowId;
    private int businessId;
    private int businessType;
    private String businessDataId;
    private String businessName;
    private String title;
    private String userName;
    private String addTime;
    private int dealStatus;
    private String dealResult;

    public int getRowId() {
        return rowId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getBusinessDataId() {
        return businessDataId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getDealStatus() {
        return dealStatus;
    }

    public String getDealResult() {
        return dealResult;
    }
}
