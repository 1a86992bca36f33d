/*
 * Dialog button listener that keeps a string fixed at creation and, on any button press, passes
 * that string, the dialog and the pressed button index to the activity's deleteBill.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.content.DialogInterface;

final class BillListDialogClickListener implements DialogInterface.OnClickListener {
    private final BillListOptionActivity activity;
    private final String message;

    private BillListDialogClickListener(BillListOptionActivity activity, String str) {
        this.activity = activity;
        this.message = str;
    }

    public static DialogInterface.OnClickListener create(BillListOptionActivity activity, String str) {
        return new BillListDialogClickListener(activity, str);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is passed through unchanged, so deleteBill has to tell the buttons apart if this
        // listener serves more than one.
        activity.deleteBill(message, dialogInterface, which);
    }
}
