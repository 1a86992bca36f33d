package com.obnefen.volafox.ui.filter.bean;

/**
 * One option of a choice filter, as the filter definition's "options" (or a spec's "children")
 * lists it; state 1 marks it chosen.
 */
public class FilterOptionBean {

    private int id;
    private String name;
    private int parentId;
    private int state;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
