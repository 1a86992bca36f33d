/*
 * An RxJava Action1 that passes each value it receives, uncast, to the static
 * AfterSalesDetailActivity.handleEvent. It sends that value together with the activity captured
 * when the callback was created.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import rx.functions.Action1;

final class AfterSalesDetailResultCallback implements Action1 {
    private final AfterSalesDetailActivity activity;

    private AfterSalesDetailResultCallback(AfterSalesDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(AfterSalesDetailActivity activity) {
        return new AfterSalesDetailResultCallback(activity);
    }

    @Override
    public void call(Object piece) {
        AfterSalesDetailActivity.handleEvent(activity, piece);
    }
}
