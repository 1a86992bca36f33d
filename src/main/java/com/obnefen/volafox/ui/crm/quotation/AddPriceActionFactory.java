package com.obnefen.volafox.ui.crm.quotation;

import rx.functions.Action1;

/**
 * Bus receiver for "PRICE_ACTION" (the picked products' total, "￥..."): the add form's price bar.
 */
final class AddPriceActionFactory implements Action1 {
    private final AddQuotationActivity activity;

    private AddPriceActionFactory(AddQuotationActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(AddQuotationActivity activity) {
        return new AddPriceActionFactory(activity);
    }

    @Override
    public void call(Object value) {
        activity.updateTotalPrice(value);
    }
}
