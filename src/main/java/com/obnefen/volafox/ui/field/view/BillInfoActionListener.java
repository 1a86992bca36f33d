/*
 * RxJava Action1 that forwards a bus payload, along with the bill field's bean, to
 * BillInfoField.applyDefaultBill.
 */
package com.obnefen.volafox.ui.field.view;

import com.obnefen.volafox.ui.field.bean.JYSelectBillInfoBean;

import rx.functions.Action1;

final class BillInfoActionListener implements Action1 {

    private final BillInfoField owner;
    private final JYSelectBillInfoBean bean;

    private BillInfoActionListener(BillInfoField owner, JYSelectBillInfoBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    public static Action1 create(BillInfoField owner, JYSelectBillInfoBean bean) {
        return new BillInfoActionListener(owner, bean);
    }

    @Override
    public void call(Object o) {
        owner.applyDefaultBill(bean, o);
    }
}
