/*
 * Passes each event this RxJava Action1 receives to CustomerPlanListFragment.renderPlansData,
 * handing the untyped payload over as the same object reference.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import rx.functions.Action1;

final class CustomerPlanCallback implements Action1 {
    private final CustomerPlanListFragment fragment;

    private CustomerPlanCallback(CustomerPlanListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(CustomerPlanListFragment fragment) {
        return new CustomerPlanCallback(fragment);
    }

    @Override
    public void call(Object event) {
        fragment.renderPlansData(event);
    }
}
