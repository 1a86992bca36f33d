/*
 * RxJava Action1 that forwards a bus payload, along with the consignee field's bean, to
 * ConsigneeField.applyDefaultConsignee.
 */
package com.obnefen.volafox.ui.field.view;

import com.obnefen.volafox.ui.field.bean.JYSelectConsigneeBean;

import rx.functions.Action1;

final class ConsigneeActionListener implements Action1 {

    private final ConsigneeField owner;
    private final JYSelectConsigneeBean bean;

    private ConsigneeActionListener(ConsigneeField owner, JYSelectConsigneeBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    public static Action1 create(ConsigneeField owner, JYSelectConsigneeBean bean) {
        return new ConsigneeActionListener(owner, bean);
    }

    @Override
    public void call(Object o) {
        owner.applyDefaultConsignee(bean, o);
    }
}
