/*
 * A dialog button listener that holds one AfterSalesDetailActivity. Each click passes the dialog
 * and the which code, unchanged, to that activity's onCancelClick, so the activity decides what
 * the button means.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.DialogInterface;

final class AfterSalesDetailCancelListener implements DialogInterface.OnClickListener {
    private final AfterSalesDetailActivity activity;

    private AfterSalesDetailCancelListener(AfterSalesDetailActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(AfterSalesDetailActivity activity) {
        return new AfterSalesDetailCancelListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onCancelClick(dialog, which);
    }
}
