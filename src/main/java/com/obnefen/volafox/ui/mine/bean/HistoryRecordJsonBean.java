package com.obnefen.volafox.ui.mine.bean;

import java.util.List;

/**
 * 登录记录: one page of the user's login history (/loginLogApi/list), newest first. total is the
 * number of pages.
 */
public class HistoryRecordJsonBean {

    private int total;
    private List<HistoryRecord> list;

    public int getTotal() {
        return total;
    }

    public List<HistoryRecord> getList() {
        return list;
    }

    /** One sign-in: when, and from what kind of phone. */
    public static class HistoryRecord {
        private String loginTime;
        private String osName;

        public String getLoginTime() {
            return loginTime;
        }

        public String getOsName() {
            return osName;
        }
    }
}
