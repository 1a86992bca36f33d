package com.obnefen.volafox.bean;

/**
 * A data range of a list (mine, my department's, all...), as the server names it.
 */
public class DataRangeBean {

    private int rangeId;
    private String rangeName;

    public int getRangeId() {
        return rangeId;
    }

    public String getRangeName() {
        return rangeName;
    }
}
