/*
 * Forwards each event-bus payload to PersonDeptField.onPersonsSelected, which treats it as a set
 * of contacts; PersonDeptField.initLayout registers it on the person topic.
 */
package com.obnefen.volafox.ui.filter.fields;

import rx.functions.Action1;

final class ContactSelectListener implements Action1 {
    private final PersonDeptField owner;

    private ContactSelectListener(PersonDeptField owner) {
        this.owner = owner;
    }

    public static Action1 create(PersonDeptField owner) {
        return new ContactSelectListener(owner);
    }

    @Override
    public void call(Object data) {
        owner.onPersonsSelected(data);
    }
}
