/*
 * Rx callback bound to one CommonDetailItem; each emitted value goes to
 * CrmDetailViewHelper.updateCommentCount, which casts it to Integer and rewrites that item's
 * comment-count text.
 */
package com.obnefen.volafox.ui.crm.base;

import rx.functions.Action1;

final class CommentCountConsumer implements Action1 {
    private final CommonDetailItem bindedItem;

    private CommentCountConsumer(final CommonDetailItem detailItem) {
        bindedItem = detailItem;
    }

    public static Action1 create(final CommonDetailItem detailItem) {
        return new CommentCountConsumer(detailItem);
    }

    public void call(Object obj) {
        com.obnefen.volafox.ui.crm.base.CrmDetailViewHelper.updateCommentCount(bindedItem, obj);

    }
}
