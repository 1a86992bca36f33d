/*
 * A view click listener that passes each click, with the clicked view, to the static
 * AfterSalesDetailActivity.handleClick. It sends along the activity it captured at creation, so
 * one listener serves one screen.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

final class AfterSalesDetailClickListener implements View.OnClickListener {
    private final AfterSalesDetailActivity activity;

    private AfterSalesDetailClickListener(AfterSalesDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AfterSalesDetailActivity activity) {
        return new AfterSalesDetailClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        AfterSalesDetailActivity.handleClick(activity, v);
    }
}
