/*
 * Adapts type selection to the bus's Action1 callback by handing each emitted object to the owning
 * field's onTypeSelected, which casts it to Node.
 */
package com.obnefen.volafox.ui.field.view;

import rx.functions.Action1;

final class CustomerTypeSelectAction implements Action1 {

    private final CustomerTypeField owner;

    private CustomerTypeSelectAction(CustomerTypeField owner) {
        this.owner = owner;
    }

    public static Action1 create(CustomerTypeField owner) {
        return new CustomerTypeSelectAction(owner);
    }

    @Override
    public void call(Object o) {
        owner.onTypeSelected(o);
    }
}
