/*
 * Rx action that hands each value it receives, unchanged, to OwnerField.handleContactsSelected;
 * OwnerField registers it on its ActionBus for the person-selection event.
 */
package com.obnefen.volafox.ui.field.view;

import rx.functions.Action1;

final class ContactSelectAdapter implements Action1 {
    private final OwnerField owner;

    private ContactSelectAdapter(OwnerField owner) {
        this.owner = owner;
    }

    public static Action1 create(OwnerField owner) {
        return new ContactSelectAdapter(owner);
    }

    @Override
    public void call(Object o) {
        owner.handleContactsSelected(o);
    }
}
