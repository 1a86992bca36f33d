package com.obnefen.volafox.bean;

/**
 * One figure of the achievement overview (achievementApi/getAllInfo "overview"): its type (1
 * customers added, 2 follow-ups, 3 visits, 4 customers who bought), name and count over the days
 * startDate to endDate, of the user userId, or of the department deptId, or, with neither, of the
 * whole company.
 */
public class OverViewBean {

    private int type;
    private String name;
    private int count;
    private String startDate;
    private String endDate;
    private String userId;
    private String deptId;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeptId() {
        return deptId;
    }
}
