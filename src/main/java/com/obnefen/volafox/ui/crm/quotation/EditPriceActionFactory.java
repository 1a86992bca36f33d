package com.obnefen.volafox.ui.crm.quotation;

import rx.functions.Action1;

/**
 * Bus receiver for "PRICE_ACTION" (the products' total, "￥..."): the edit form's price bar.
 */
final class EditPriceActionFactory implements Action1 {
    private final EditQuotationActivity activity;

    private EditPriceActionFactory(EditQuotationActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EditQuotationActivity activity) {
        return new EditPriceActionFactory(activity);
    }

    @Override
    public void call(Object value) {
        activity.updateTotalPrice(value);
    }
}
