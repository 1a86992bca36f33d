/*
 * Rx action that passes each posted value to CustomerField.handleCustomerSelected; CustomerField
 * registers it for the near-customer event in initOptions.
 */
package com.obnefen.volafox.ui.field.view;

import rx.functions.Action1;

final class CustomerNameAdapter implements Action1 {
    private final CustomerField owner;

    private CustomerNameAdapter(CustomerField owner) {
        this.owner = owner;
    }

    public static Action1 create(CustomerField owner) {
        return new CustomerNameAdapter(owner);
    }

    @Override
    public void call(Object o) {
        owner.handleCustomerSelected(o);
    }
}
