/*
 * A view click listener that captures a CommentPresenter, held in a field named holder, and a
 * CommentBean. Each click hands both, with the clicked view, to the static
 * AfterSalesCommentAdapter.CommentRow.handleReplyClick, so a listener belongs to one comment.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

import com.obnefen.volafox.ui.comment.CommentBean;
import com.obnefen.volafox.ui.comment.CommentPresenter;

final class CommentReplyClickListener implements View.OnClickListener {
    private final CommentPresenter holder;
    private final CommentBean bean;

    private CommentReplyClickListener(CommentPresenter holder, CommentBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    public static View.OnClickListener create(CommentPresenter holder, CommentBean bean) {
        return new CommentReplyClickListener(holder, bean);
    }

    @Override
    public void onClick(View v) {
        AfterSalesCommentAdapter.CommentRow.handleReplyClick(holder, bean, v);
    }
}
