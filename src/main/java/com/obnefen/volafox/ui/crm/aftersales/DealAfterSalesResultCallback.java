/*
 * An RxJava Action1 that passes each value it receives, uncast, to the static
 * DealAfterSalesActivity.handleEvent. It sends that value together with the activity captured at
 * creation.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import rx.functions.Action1;

final class DealAfterSalesResultCallback implements Action1 {
    private final DealAfterSalesActivity activity;

    private DealAfterSalesResultCallback(DealAfterSalesActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(DealAfterSalesActivity activity) {
        return new DealAfterSalesResultCallback(activity);
    }

    @Override
    public void call(Object piece) {
        DealAfterSalesActivity.handleEvent(activity, piece);
    }
}
