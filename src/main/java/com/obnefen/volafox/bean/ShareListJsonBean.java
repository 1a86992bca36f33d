/*
 * Models one page of the share list response: the outer bean holds the page's ShareBean entries
 * and the page count, and each ShareBean carries what a list row shows. Only getters exist, so
 * absent fields read as null or 0.
 */
package com.obnefen.volafox.bean;

import java.util.List;

/**
 * 分享列表: one page of shares (/shareApi/list). total is the number of pages.
 */
public class ShareListJsonBean {

    private int total;
    private List<ShareBean> list;

    public int getTotal() {
        return total;
    }

    public List<ShareBean> getList() {
        return list;
    }

    /**
     * One share of the list: its author, when, what, and its counters.
     */
    public static class ShareBean {
        /**
         * The share's id as text, the one field here that identifies the share beyond what a row
         * displays.
         */
        private String dataId;
        private String userName;
        private String headImageUrl;
        private String deptAndPosition;
        private String addTime;
        private String content;
        private int commentCount;
        private int upCount;

        public String getDataId() {
            return dataId;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public String getDeptAndPosition() {
            return deptAndPosition;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getContent() {
            return content;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getUpCount() {
            return upCount;
        }
    }
}
