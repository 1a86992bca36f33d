package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

/**
 * Click adapter that forwards every click to the bound object's onExpandClick.
 */
final class AfterSalesDetailExpandClickListener implements View.OnClickListener {
    private final AfterSalesDetailActivity$3 activity;

    private AfterSalesDetailExpandClickListener(AfterSalesDetailActivity$3 activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AfterSalesDetailActivity$3 activity) {
        return new AfterSalesDetailExpandClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onExpandClick(v);
    }
}
