/*
 * Wraps a dialog button click and forwards it to AfterSalesHandleNodeActivity.handleDialogClick.
 * It passes along the activity it captured at creation, the dialog, and the index of the clicked
 * button.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.DialogInterface;

final class AfterSalesDialogClickListener implements DialogInterface.OnClickListener {

    private final AfterSalesHandleNodeActivity activity;

    private AfterSalesDialogClickListener(AfterSalesHandleNodeActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory method to create lambda for onClick.
     */
    public static DialogInterface.OnClickListener create(AfterSalesHandleNodeActivity activity) {
        return new AfterSalesDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AfterSalesHandleNodeActivity.handleDialogClick(activity, dialogInterface, i);
    }
}
