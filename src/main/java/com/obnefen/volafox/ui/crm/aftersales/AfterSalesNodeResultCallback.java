/*
 * An RxJava Action1 that passes each value it receives, uncast, to the static
 * AfterSalesHandleNodeActivity.handleEvent. It sends that value together with the activity
 * captured at creation.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import rx.functions.Action1;

final class AfterSalesNodeResultCallback implements Action1 {
    private final AfterSalesHandleNodeActivity activity;

    private AfterSalesNodeResultCallback(AfterSalesHandleNodeActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(AfterSalesHandleNodeActivity activity) {
        return new AfterSalesNodeResultCallback(activity);
    }

    @Override
    public void call(Object piece) {
        AfterSalesHandleNodeActivity.handleEvent(activity, piece);
    }
}
