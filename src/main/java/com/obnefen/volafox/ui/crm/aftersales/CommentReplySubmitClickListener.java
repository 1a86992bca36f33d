/*
 * A view click listener that fixes a CommentPresenter, an AfterSalesCommentBean and a
 * CommentReplyBean at creation. Each click hands all three, with the clicked view, to the static
 * AfterSalesCommentAdapter.RecordRow.onReplyItemClick, so a listener is tied to one reply.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

import com.obnefen.volafox.bean.AfterSalesCommentBean;
import com.obnefen.volafox.ui.comment.CommentPresenter;
import com.obnefen.volafox.ui.comment.CommentReplyBean;

final class CommentReplySubmitClickListener implements View.OnClickListener {
    private final CommentPresenter holder;
    private final AfterSalesCommentBean bean;
    /**
     * This is kept beside bean so the handler receives both objects together on every click;
     * showing another reply needs a new listener.
     */
    private final CommentReplyBean replyBean;

    private CommentReplySubmitClickListener(CommentPresenter holder, AfterSalesCommentBean bean, CommentReplyBean replyBean) {
        this.holder = holder;
        this.bean = bean;
        this.replyBean = replyBean;
    }

    public static View.OnClickListener create(CommentPresenter holder, AfterSalesCommentBean bean, CommentReplyBean replyBean) {
        return new CommentReplySubmitClickListener(holder, bean, replyBean);
    }

    @Override
    public void onClick(View v) {
        AfterSalesCommentAdapter.RecordRow.onReplyItemClick(holder, bean, replyBean, v);
    }
}
