/*
 * An RxJava Action1 that holds one AddAfterSalesActivity. Each value passed to call goes, uncast,
 * to that activity's fillLinkmanInfo, so the activity can be handed over as a subscriber.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import rx.functions.Action1;

final class AddAfterSalesResultCallback implements Action1 {
    private final AddAfterSalesActivity activity;

    private AddAfterSalesResultCallback(AddAfterSalesActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(AddAfterSalesActivity activity) {
        return new AddAfterSalesResultCallback(activity);
    }

    @Override
    public void call(Object piece) {
        activity.fillLinkmanInfo(piece);
    }
}
