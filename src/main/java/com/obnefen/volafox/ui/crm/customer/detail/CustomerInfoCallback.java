/*
 * Passes each event this RxJava Action1 receives to CustomerInfoActivity.renderCustomerDetail,
 * handing the untyped payload over as the same object reference.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import rx.functions.Action1;

final class CustomerInfoCallback implements Action1 {
    private final CustomerInfoActivity activity;

    private CustomerInfoCallback(CustomerInfoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CustomerInfoActivity activity) {
        return new CustomerInfoCallback(activity);
    }

    @Override
    public void call(Object event) {
        activity.renderCustomerDetail(event);
    }
}
