/*
 * Passes a dialog item choice to a CustomerDetailsActivity.DialogCallback, together with the
 * JSONArray given at creation, so the owner can find the chosen entry from the which index the
 * dialog reports.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.content.DialogInterface;

import org.json.JSONArray;

final class CustomerDetailsDialogClickListener implements DialogInterface.OnClickListener {
    private final CustomerDetailsActivity.DialogCallback owner;
    private final JSONArray array;

    private CustomerDetailsDialogClickListener(CustomerDetailsActivity.DialogCallback owner, JSONArray array) {
        this.owner = owner;
        this.array = array;
    }

    public static DialogInterface.OnClickListener create(CustomerDetailsActivity.DialogCallback owner, JSONArray array) {
        return new CustomerDetailsDialogClickListener(owner, array);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This listener reads neither the array nor the index; it only passes them on.
        owner.onDialogItemClick(array, dialog, which);
    }
}
