/*
 * RxJava Action1 that hands each value it receives to the activity's onRefresh; because Action1 is
 * used raw, any object is accepted without a cast.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import rx.functions.Action1;

final class BillListResultAction implements Action1 {
    private final BillListOptionActivity activity;

    private BillListResultAction(BillListOptionActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(BillListOptionActivity activity) {
        return new BillListResultAction(activity);
    }

    @Override
    public void call(Object obj) {
        activity.onRefresh(obj);
    }
}
