/*
 * Turns a click on the new-owner field into TransferCustomerActivity.openPersonSelector, passing
 * along the clicked view.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.view.View;

final class TransferCustomerClickListener implements View.OnClickListener {
    private final TransferCustomerActivity activity;

    private TransferCustomerClickListener(TransferCustomerActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(TransferCustomerActivity activity) {
        return new TransferCustomerClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.openPersonSelector(view);
    }
}
