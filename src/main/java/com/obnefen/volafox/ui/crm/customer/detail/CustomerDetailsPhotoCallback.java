/*
 * Passes each event this RxJava Action1 receives to CustomerDetailsActivity.renderCustomerPhoto,
 * handing the untyped payload over as the same object reference.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import rx.functions.Action1;

final class CustomerDetailsPhotoCallback implements Action1 {
    private final CustomerDetailsActivity activity;

    private CustomerDetailsPhotoCallback(CustomerDetailsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CustomerDetailsActivity activity) {
        return new CustomerDetailsPhotoCallback(activity);
    }

    @Override
    public void call(Object event) {
        activity.renderCustomerPhoto(event);
    }
}
