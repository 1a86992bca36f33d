/*
 * A view click listener that passes each click, with the clicked view, to the static
 * DealAfterSalesActivity.handleClick. It sends along the activity captured when the listener was
 * created.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

final class DealAfterSalesClickListener implements View.OnClickListener {
    private final DealAfterSalesActivity activity;

    private DealAfterSalesClickListener(DealAfterSalesActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DealAfterSalesActivity activity) {
        return new DealAfterSalesClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        DealAfterSalesActivity.handleClick(activity, v);
    }
}
