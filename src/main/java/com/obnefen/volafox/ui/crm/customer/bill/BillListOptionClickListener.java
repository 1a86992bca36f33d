/*
 * Click listener for the add action that holds only the activity and sends every click, with its
 * view, to the activity's onAddClick.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.view.View;

final class BillListOptionClickListener implements View.OnClickListener {
    private final BillListOptionActivity activity;

    private BillListOptionClickListener(BillListOptionActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BillListOptionActivity activity) {
        return new BillListOptionClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onAddClick(view);
    }
}
