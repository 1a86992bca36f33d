/*
 * A dialog button listener that holds one AfterSalesDetailActivity. Each click hands that
 * activity, the dialog and the which code to the static
 * AfterSalesDetailActivity.handleDialogClick, which does all the work.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.DialogInterface;

final class AfterSalesDetailDialogListener implements DialogInterface.OnClickListener {
    private final AfterSalesDetailActivity activity;

    private AfterSalesDetailDialogListener(AfterSalesDetailActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(AfterSalesDetailActivity activity) {
        return new AfterSalesDetailDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AfterSalesDetailActivity.handleDialogClick(activity, dialog, which);
    }
}
