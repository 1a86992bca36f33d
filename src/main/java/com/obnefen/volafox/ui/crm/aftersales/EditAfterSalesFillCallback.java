/*
 * An RxJava Action1 that EditAfterSalesActivity registers for the
 * ACTION_AFTER_SALES_SELECT_LINK_MAN event. Each value received goes, uncast, through
 * onLinkmanSelected to fill the linkman and phone fields.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import rx.functions.Action1;

final class EditAfterSalesFillCallback implements Action1 {
    private final EditAfterSalesActivity activity;

    private EditAfterSalesFillCallback(EditAfterSalesActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EditAfterSalesActivity activity) {
        return new EditAfterSalesFillCallback(activity);
    }

    @Override
    public void call(Object piece) {
        EditAfterSalesActivity.onLinkmanSelected(activity, piece);
    }
}
