package com.obnefen.volafox.ui.crm.aftersales;

import android.content.DialogInterface;

import org.json.JSONObject;

/**
 * Dialog button adapter. The JSONObject fixed at creation is passed with each click to
 * handleItemDialogClick, so one instance belongs to one item.
 */
final class AfterSalesDetailItemDialogListener implements DialogInterface.OnClickListener {
    private final AfterSalesDetailActivity$2 activity;
    private final JSONObject json;

    private AfterSalesDetailItemDialogListener(AfterSalesDetailActivity$2 activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    public static DialogInterface.OnClickListener create(AfterSalesDetailActivity$2 activity, JSONObject json) {
        return new AfterSalesDetailItemDialogListener(activity, json);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes the stored item, the dialog and the button index.
        AfterSalesDetailActivity$2.handleItemDialogClick(activity, json, dialog, which);
    }
}
