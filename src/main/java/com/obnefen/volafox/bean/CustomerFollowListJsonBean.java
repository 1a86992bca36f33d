package com.obnefen.volafox.bean;

import java.util.List;

/**
 * 跟进列表: one page of follow-ups (total is the number of pages) with the list's data ranges.
 */
public class CustomerFollowListJsonBean {
    private int total;
    private List<CustomerFollowDetailBean.DataInfoBean> list;
    private List<DataRangeBean> dataRange;

    public int getTotal() {
        return total;
    }

    public List<CustomerFollowDetailBean.DataInfoBean> getList() {
        return list;
    }

    public List<DataRangeBean> getDataRange() {
        return dataRange;
    }
}
