/*
 * One page of comments together with paging counters. It has no parsing logic of its own, so every
 * field is filled through the setters and stays 0 or null until then.
 */
package com.obnefen.volafox.bean;

import com.obnefen.volafox.ui.comment.CommentBean;

import java.util.List;

public class CrmCommentListBean {
    /**
     * Stored on its own and not derived from commentList, so it can differ from
     * commentList.size().
     */
    private int commentCount;
    private List<CommentBean> commentList;
    private int page;
    private int pageSize;//一页几条
    /**
     * Set independently of page and pageSize; nothing here computes it from them.
     */
    private int records;
    private int total;//总页数

    public int getCommentCount() {
        return commentCount;
    }

    public List<CommentBean> getCommentList() {
        return commentList;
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

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentList(List<CommentBean> commentList) {
        this.commentList = commentList;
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
}
