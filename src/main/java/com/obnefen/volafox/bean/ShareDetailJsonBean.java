/*
 * Carries the detail response for one share as read-only data: the outer bean pairs the share
 * (DataInfoBean) with a page of CommentBean entries and a total, and the nested bean holds the
 * author, the text, the picture and attachment lists and the counters. Neither class declares
 * setters or constructors. Any field the object never receives reads as the Java default: null for
 * strings and lists, 0 for counts, false for isUp.
 */
package com.obnefen.volafox.bean;

import com.obnefen.volafox.ui.comment.CommentBean;

import java.util.List;

/**
 * 分享详情: the share itself and one page of its comments.
 */
public class ShareDetailJsonBean {
    private DataInfoBean dataInfo;
    /**
     * Stays null, not empty, when never filled; nothing here defaults it, so callers that iterate
     * it need a null check.
     */
    private List<CommentBean> commentList;
    /**
     * A plain int, so a missing value reads as 0, the same as a real zero.
     */
    private int total;
    /**
     * Above 0 when opening the share marked messages read, so the unread count must be refreshed.
     */
    private int updateMsgCount;

    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public DataInfoBean getDataInfo() {
        return dataInfo;
    }

    public int getTotal() {
        return total;
    }

    public int getUpdateMsgCount() {
        return updateMsgCount;
    }

    /**
     * The share: its author, content, attachments and counters.
     */
    public static class DataInfoBean {
        private String userId;
        private String userName;
        private String headImageUrl;
        private String deptAndPosition;
        /**
         * Kept as the text received; nothing here parses it as a date.
         */
        private String addTime;
        private String tagName;
        private String content;
        /**
         * Both lists hold Serializable beans and are null, not empty, when never filled.
         */
        private List<ShowPictureBean> images;
        private List<ShowAttachmentBean> files;
        private int commentCount;
        /**
         * Whether the current user has liked it.
         */
        private boolean isUp;
        private int upCount;
        private int relevantCount;//可见范围
        private int readCount;
        /**
         * readCount and noReadCount are separate counters; nothing here ties their sum to
         * relevantCount.
         */
        private int noReadCount;
        /**
         * 1 when the current user may withdraw the share.
         */
        private int isCanDel;

        public String getAddTime() {
            return addTime;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getContent() {
            return content;
        }

        public String getDeptAndPosition() {
            return deptAndPosition;
        }

        public List<ShowAttachmentBean> getFiles() {
            return files;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public List<ShowPictureBean> getImages() {
            return images;
        }

        public int getIsCanDel() {
            return isCanDel;
        }

        public int getNoReadCount() {
            return noReadCount;
        }

        public int getReadCount() {
            return readCount;
        }

        public int getRelevantCount() {
            return relevantCount;
        }

        public String getTagName() {
            return tagName;
        }

        public int getUpCount() {
            return upCount;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * The accessor for the isUp field is named isUp(), not getIsUp().
         */
        public boolean isUp() {
            return isUp;
        }
    }
}
