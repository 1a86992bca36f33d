package com.obnefen.volafox.ui.filter.bean;

/**
 * One preset of a date filter (今天, 本周, ...) with its start and end date (yyyy-MM-dd); id "-1"
 * is the custom range, whose dates the user picks. state 1 marks it chosen.
 */
public class FilterDateBean {

    private String id;
    private String name;
    private int state;
    private String startDate;
    private String endDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
