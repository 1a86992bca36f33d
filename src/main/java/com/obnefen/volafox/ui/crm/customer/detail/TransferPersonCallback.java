/*
 * Passes each event this RxJava Action1 receives from the selection bus to
 * TransferCustomerActivity.onPersonSelected, which casts the payload to a contact set.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import rx.functions.Action1;

final class TransferPersonCallback implements Action1 {
    private final TransferCustomerActivity activity;

    private TransferPersonCallback(TransferCustomerActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(TransferCustomerActivity activity) {
        return new TransferPersonCallback(activity);
    }

    @Override
    public void call(Object event) {
        activity.onPersonSelected(event);
    }
}
