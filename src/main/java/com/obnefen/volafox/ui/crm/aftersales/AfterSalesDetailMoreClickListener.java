/*
 * A view click listener that passes each click, with the clicked view, to the static
 * AfterSalesDetailActivity.handleMoreClick. It sends along the activity captured when the listener
 * was created.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

final class AfterSalesDetailMoreClickListener implements View.OnClickListener {
    private final AfterSalesDetailActivity activity;

    private AfterSalesDetailMoreClickListener(AfterSalesDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AfterSalesDetailActivity activity) {
        return new AfterSalesDetailMoreClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        AfterSalesDetailActivity.handleMoreClick(activity, v);
    }
}
