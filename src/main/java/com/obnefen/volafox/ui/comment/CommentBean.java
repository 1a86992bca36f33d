package com.obnefen.volafox.ui.comment;

import java.util.List;

/**
 * One comment of a comment list (commentApi/list, share and follow-up details): who wrote it and
 * when, its text, and the replies under it.
 */
public class CommentBean {

    private String commentId;
    private String userId;
    private String userName;
    private String headImageUrl;
    private String content;
    private String addTime;
    private List<CommentReplyBean> replyList;

    public String getCommentId() {
        return commentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }

    public List<CommentReplyBean> getReplyList() {
        return replyList;
    }
}
