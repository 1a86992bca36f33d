/*
 * An RxJava Action1 that EditAfterSalesActivity registers for the PRODUCT_CUSTOMER_CHANGE event.
 * Each value received goes through onCustomerChanged to the reset of customer fields, which
 * ignores the value itself.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import rx.functions.Action1;

final class EditAfterSalesResetCallback implements Action1 {
    private final EditAfterSalesActivity activity;

    private EditAfterSalesResetCallback(EditAfterSalesActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EditAfterSalesActivity activity) {
        return new EditAfterSalesResetCallback(activity);
    }

    @Override
    public void call(Object piece) {
        EditAfterSalesActivity.onCustomerChanged(activity, piece);
    }
}
