package com.obnefen.volafox.ui.crm.quotation;

import rx.functions.Action1;

/**
 * Bus receiver for the owner field's picked people: the customer relation follows the new owner.
 */
final class AddPersonSelectActionFactory implements Action1 {
    private final AddQuotationActivity activity;

    private AddPersonSelectActionFactory(AddQuotationActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(AddQuotationActivity activity) {
        return new AddPersonSelectActionFactory(activity);
    }

    @Override
    public void call(Object value) {
        activity.applyContacts(value);
    }
}
