package com.obnefen.volafox.ui.crm.quotation;

import rx.functions.Action1;

/**
 * Bus receiver for "MAO_LI_ACTION" (the picked products' gross profit): the add form's gross-profit field.
 */
final class AddProfitActionFactory implements Action1 {
    private final AddQuotationActivity activity;

    private AddProfitActionFactory(AddQuotationActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(AddQuotationActivity activity) {
        return new AddProfitActionFactory(activity);
    }

    @Override
    public void call(Object value) {
        activity.applyGrossProfit(value);
    }
}
