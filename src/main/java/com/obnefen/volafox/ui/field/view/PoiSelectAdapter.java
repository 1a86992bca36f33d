/*
 * Rx action that passes each posted value to LocationField.handlePoiSelected, which ignores null
 * and otherwise expects a PoiInfo.
 */
package com.obnefen.volafox.ui.field.view;

import rx.functions.Action1;

final class PoiSelectAdapter implements Action1 {
    private final LocationField owner;

    private PoiSelectAdapter(LocationField owner) {
        this.owner = owner;
    }

    public static Action1 create(LocationField owner) {
        return new PoiSelectAdapter(owner);
    }

    @Override
    public void call(Object o) {
        owner.handlePoiSelected(o);
    }
}
