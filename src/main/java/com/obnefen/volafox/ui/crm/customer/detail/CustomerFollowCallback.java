/*
 * Passes each event this RxJava Action1 receives to CustomerFollowFragment.onEvent, handing the
 * untyped payload over as the same object reference.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import rx.functions.Action1;

final class CustomerFollowCallback implements Action1 {
    private final CustomerFollowFragment fragment;

    private CustomerFollowCallback(CustomerFollowFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(CustomerFollowFragment fragment) {
        return new CustomerFollowCallback(fragment);
    }

    @Override
    public void call(Object event) {
        fragment.onEvent(event);
    }
}
