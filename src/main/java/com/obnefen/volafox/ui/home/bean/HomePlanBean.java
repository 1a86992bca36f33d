package com.obnefen.volafox.ui.home.bean;

/**
 * 日程: one plan of a day (/planApi/list). planTime is its time of day (HH:mm), showText the
 * summary of its repeat, warnText when it reminds.
 */
public class HomePlanBean {

    private int dataId;
    private String content;
    private String planDate;
    private String planTime;
    private int repeatType;
    private String showText;
    private String warnText;

    public int getDataId() {
        return dataId;
    }

    public String getContent() {
        return content;
    }

    public String getPlanDate() {
        return planDate;
    }

    public String getPlanTime() {
        return planTime;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public String getShowText() {
        return showText;
    }

    public String getWarnText() {
        return warnText;
    }
}
