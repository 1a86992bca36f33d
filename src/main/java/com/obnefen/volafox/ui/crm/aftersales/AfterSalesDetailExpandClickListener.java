/*
 * A view click listener that, despite its field name, holds an
 * AfterSalesDetailActivity.DetailCallback. It hands each clicked view straight to that callback's
 * onExpandClick.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

final class AfterSalesDetailExpandClickListener implements View.OnClickListener {
    private final AfterSalesDetailActivity.DetailCallback activity;

    private AfterSalesDetailExpandClickListener(AfterSalesDetailActivity.DetailCallback activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AfterSalesDetailActivity.DetailCallback activity) {
        return new AfterSalesDetailExpandClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onExpandClick(v);
    }
}
