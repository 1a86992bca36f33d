/*
 * A view click listener that captures a Context and a CommentBean. Each click passes both, with
 * the clicked view, to the static AfterSalesCommentAdapter.CommentRow.handleCommentClick, so one
 * listener serves exactly one comment.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.Context;
import android.view.View;

import com.obnefen.volafox.ui.comment.CommentBean;

final class CommentOptionClickListener implements View.OnClickListener {
    private final Context context;
    private final CommentBean bean;

    private CommentOptionClickListener(Context context, CommentBean bean) {
        this.context = context;
        this.bean = bean;
    }

    public static View.OnClickListener create(Context context, CommentBean bean) {
        return new CommentOptionClickListener(context, bean);
    }

    @Override
    public void onClick(View v) {
        AfterSalesCommentAdapter.CommentRow.handleCommentClick(context, bean, v);
    }
}
