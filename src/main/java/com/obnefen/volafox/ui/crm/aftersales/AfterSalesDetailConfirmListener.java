/*
 * A dialog button listener that captures an AfterSalesDetailActivity and an Observable at
 * creation. On each click it passes both, with the dialog and the which code, to the static
 * AfterSalesDetailActivity.handleConfirm.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.DialogInterface;

import rx.Observable;

final class AfterSalesDetailConfirmListener implements DialogInterface.OnClickListener {
    private final AfterSalesDetailActivity activity;
    /**
     * This is stored as given and only handed on to handleConfirm; this class never subscribes to
     * it itself.
     */
    private final Observable callback;

    private AfterSalesDetailConfirmListener(AfterSalesDetailActivity activity, Observable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static DialogInterface.OnClickListener create(AfterSalesDetailActivity activity, Observable callback) {
        return new AfterSalesDetailConfirmListener(activity, callback);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AfterSalesDetailActivity.handleConfirm(activity, callback, dialog, which);
    }
}
