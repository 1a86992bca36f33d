/*
 * Carries a follow-up record in dataInfo together with a list of comments on it and paging
 * counters for that list. All values arrive through setters or direct field assignment. No code
 * here parses or derives anything, so unset fields are null or 0. DataInfoBean holds the record
 * itself: author, time, text, label, attached files and images, and the customer it concerns.
 */
package com.obnefen.volafox.bean;

import com.obnefen.volafox.ui.comment.CommentBean;

import java.util.List;

/**
 * 跟进详情
 */
public class CustomerFollowDetailBean {
    /**
     * Null until setCommentList is called. getCommentList hands back this same list object, so
     * changes made to it show in this bean.
     */
    private List<CommentBean> commentList;
    private DataInfoBean dataInfo;
    /**
     * These counters sit beside commentList but are not computed from it, so an empty commentList
     * can come with a nonzero total.
     */
    private int page;
    private int pageSize;
    private int records;
    private int total;

    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public DataInfoBean getDataInfo() {
        return dataInfo;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public void setCommentList(List<CommentBean> commentList) {
        this.commentList = commentList;
    }

    public void setDataInfo(DataInfoBean dataInfo) {
        this.dataInfo = dataInfo;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested class, so it can be created and filled without an outer
     * CustomerFollowDetailBean instance.
     */
    public static class DataInfoBean {
        private String addTime;
        private String addUserId;
        private String avatar;
        /**
         * Set separately and not derived from the outer commentList.
         */
        private int commentCount;
        private String content;
        private String dataId;
        /**
         * Both lists are null until set, so callers reading them must handle null as well as
         * empty.
         */
        private List<ShowAttachmentBean> files;
        private List<ShowPictureBean> images;
        private String labelName;
        private String userName;
        /** The customer followed up. */
        private String customerId;
        /**
         * customerId, customerName and nextTime have getters but no setters here. Only code that
         * writes these fields directly can give them values; otherwise they stay null.
         */
        private String customerName;
        /** When to follow up next, "yyyy-MM-dd HH:mm"; empty for none. */
        private String nextTime;

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getNextTime() {
            return nextTime;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getAddUserId() {
            return addUserId;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getContent() {
            return content;
        }

        public String getDataId() {
            return dataId;
        }

        public List<ShowAttachmentBean> getFiles() {
            return files;
        }

        public List<ShowPictureBean> getImages() {
            return images;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getUserName() {
            return userName;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setAddUserId(String addUserId) {
            this.addUserId = addUserId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDataId(String dataId) {
            this.dataId = dataId;
        }

        public void setFiles(List<ShowAttachmentBean> files) {
            this.files = files;
        }

        public void setImages(List<ShowPictureBean> images) {
            this.images = images;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
