/*
 * Forwards each event-bus payload to PersonDeptField.onDeptsSelected, which treats it as a set of
 * departments; PersonDeptField.initLayout registers it on the department topic.
 */
package com.obnefen.volafox.ui.filter.fields;

import rx.functions.Action1;

final class DeptSelectListener implements Action1 {
    private final PersonDeptField owner;

    private DeptSelectListener(PersonDeptField owner) {
        this.owner = owner;
    }

    public static Action1 create(PersonDeptField owner) {
        return new DeptSelectListener(owner);
    }

    @Override
    public void call(Object data) {
        owner.onDeptsSelected(data);
    }
}
