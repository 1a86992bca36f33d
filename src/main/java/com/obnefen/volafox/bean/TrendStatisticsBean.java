package com.obnefen.volafox.bean;

/**
 * One person's achievement over a span of days (achievementApi/getStatInfo): customers added,
 * follow-ups, visits and customers who bought.
 */
public class TrendStatisticsBean {

    private String userId;
    private String userName;
    private String deptName;
    private int customerCount;
    private int followCount;
    private int visitCount;
    private int dealCount;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getDeptName() {
        return deptName;
    }

    public int getCustomerCount() {
        return customerCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public int getDealCount() {
        return dealCount;
    }
}
