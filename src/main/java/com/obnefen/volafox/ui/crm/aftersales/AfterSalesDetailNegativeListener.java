/*
 * A dialog button listener that holds one AfterSalesDetailActivity. Each click passes the dialog
 * and the which code, unchanged, to that activity's onNegativeClick, where the button's effect is
 * decided.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.DialogInterface;

final class AfterSalesDetailNegativeListener implements DialogInterface.OnClickListener {
    private final AfterSalesDetailActivity activity;

    private AfterSalesDetailNegativeListener(AfterSalesDetailActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(AfterSalesDetailActivity activity) {
        return new AfterSalesDetailNegativeListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onNegativeClick(dialog, which);
    }
}
