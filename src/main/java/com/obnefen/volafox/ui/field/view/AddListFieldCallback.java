/*
 * Rx Action1 that hands every emitted object to the JYAddListField's handlePlanEvent without
 * casting it, so any type check is up to that method.
 */
package com.obnefen.volafox.ui.field.view;

import rx.functions.Action1;

final class AddListFieldCallback implements Action1 {
    private final JYAddListField field;

    private AddListFieldCallback(JYAddListField jYAddListField) {
        this.field = jYAddListField;
    }

    public static Action1 create(JYAddListField jYAddListField) {
        return new AddListFieldCallback(jYAddListField);
    }

    @Override
    public void call(Object obj) {
        this.field.handlePlanEvent(obj);
    }
}
