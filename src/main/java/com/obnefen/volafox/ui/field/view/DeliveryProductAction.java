/*
 * Bus callback that forwards each emitted object to DeliveryProductField.onProductsLoaded, which
 * expects that object to be an ArrayList of DeliveryProductBean.
 */
package com.obnefen.volafox.ui.field.view;

import rx.functions.Action1;

final class DeliveryProductAction implements Action1 {

    private final DeliveryProductField owner;

    private DeliveryProductAction(DeliveryProductField owner) {
        this.owner = owner;
    }

    public static Action1 create(DeliveryProductField owner) {
        return new DeliveryProductAction(owner);
    }

    @Override
    public void call(Object o) {
        owner.onProductsLoaded(o);
    }
}
