package com.obnefen.volafox.ui.comment;

/**
 * A reply under a comment: who wrote it, to whom, and its text.
 */
public class CommentReplyBean {

    private String userId;
    private String userName;
    private String replyUserId;
    private String replyUserName;
    private String content;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public String getContent() {
        return content;
    }
}
