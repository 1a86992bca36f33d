/*
 * A dialog button listener tied to one AfterSalesDetailActivity.OperationTabAdapter and one
 * JSONObject captured at creation. Each click passes the adapter, that same JSONObject, the dialog
 * and the which code to the static OperationTabAdapter.handleItemDialogClick.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.DialogInterface;

import org.json.JSONObject;

final class AfterSalesDetailItemDialogListener implements DialogInterface.OnClickListener {
    private final AfterSalesDetailActivity.OperationTabAdapter activity;
    /**
     * This stays the object given to create; a dialog for a different item needs a new listener.
     */
    private final JSONObject json;

    private AfterSalesDetailItemDialogListener(AfterSalesDetailActivity.OperationTabAdapter activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    public static DialogInterface.OnClickListener create(AfterSalesDetailActivity.OperationTabAdapter activity, JSONObject json) {
        return new AfterSalesDetailItemDialogListener(activity, json);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AfterSalesDetailActivity.OperationTabAdapter.handleItemDialogClick(activity, json, dialog, which);
    }
}
