package com.obnefen.volafox.ui.crm.base;

import com.obnefen.volafox.ui.field.callback.FieldItem;

import rx.functions.Action1;

/**
 * Binds one FieldItem at creation, so each emitted value reaches onCustomerPicked paired with the
 * field it belongs to.
 */
final class JYAddCrmValueConsumer implements Action1 {
    private final JYAddCrmBaseActivity activity;
    private final FieldItem fieldItem;

    private JYAddCrmValueConsumer(final JYAddCrmBaseActivity addActivity, final FieldItem item) {
        activity = addActivity;
        fieldItem = item;
    }

    public static Action1 create(final JYAddCrmBaseActivity addActivity, final FieldItem item) {
        return new JYAddCrmValueConsumer(addActivity, item);
    }

    public void call(Object obj) {
        activity.onCustomerPicked(fieldItem, obj);

    }
}
