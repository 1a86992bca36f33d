/*
 * Turns a click on the confirm button into TransferCustomerActivity.onConfirmClick, which sends
 * the transfer only once a new owner has been chosen.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.view.View;

final class TransferSubmitClickListener implements View.OnClickListener {
    private final TransferCustomerActivity activity;

    private TransferSubmitClickListener(TransferCustomerActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(TransferCustomerActivity activity) {
        return new TransferSubmitClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onConfirmClick(view);
    }
}
