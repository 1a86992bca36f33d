/*
 * A dialog button listener that holds one AfterSalesHandleNodeActivity. Each click passes the
 * dialog and the which code, unchanged, to that activity's onDialogClick, where the button's
 * effect is decided.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.DialogInterface;

final class AfterSalesNodeDialogListener implements DialogInterface.OnClickListener {
    private final AfterSalesHandleNodeActivity activity;

    private AfterSalesNodeDialogListener(AfterSalesHandleNodeActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(AfterSalesHandleNodeActivity activity) {
        return new AfterSalesNodeDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDialogClick(dialog, which);
    }
}
