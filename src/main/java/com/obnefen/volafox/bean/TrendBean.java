package com.obnefen.volafox.bean;

/**
 * A trend chart of the achievement (achievementApi/getAllInfo "trends"): its lines' names, and
 * for each step (day, week or month) its axis label, its full date or dates and each line's
 * value (values[line][step]), over the days startDate to endDate of the user userId, the
 * department deptId or, with neither, the whole company.
 */
public class TrendBean {

    private String title;
    private String[] names;
    private String[] labels;
    private String[] dates;
    private float[][] values;
    private String startDate;
    private String endDate;
    private String userId;
    private String deptId;

    public String getTitle() {
        return title;
    }

    public String[] getNames() {
        return names;
    }

    public String[] getLabels() {
        return labels;
    }

    public String[] getDates() {
        return dates;
    }

    public float[][] getValues() {
        return values;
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
