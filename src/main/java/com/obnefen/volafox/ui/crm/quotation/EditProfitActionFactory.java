package com.obnefen.volafox.ui.crm.quotation;

import rx.functions.Action1;

/**
 * Bus receiver for "MAO_LI_ACTION" (the products' gross profit): the edit form's gross-profit field.
 */
final class EditProfitActionFactory implements Action1 {
    private final EditQuotationActivity activity;

    private EditProfitActionFactory(EditQuotationActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EditQuotationActivity activity) {
        return new EditProfitActionFactory(activity);
    }

    @Override
    public void call(Object value) {
        activity.applyGrossProfit(value);
    }
}
