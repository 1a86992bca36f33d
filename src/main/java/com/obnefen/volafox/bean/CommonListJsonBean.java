package com.obnefen.volafox.bean;

import java.util.List;

/**
 * One page of a module's list: the rows, the number of pages, the data ranges the user may switch
 * between, and an optional statistics line.
 */
public class CommonListJsonBean<T> {

    private int total;
    private List<T> list;
    private List<DataRangeBean> dataRange;
    private String stats;

    public int getTotal() {
        return total;
    }

    public List<T> getList() {
        return list;
    }

    public List<DataRangeBean> getDataRange() {
        return dataRange;
    }

    public String getStats() {
        return stats;
    }
}
