/*
 * An AppBarLayout offset listener that hands each offset change to the static
 * AfterSalesDetailActivity.handleOffsetChanged. It passes the bar and its new vertical offset
 * along with the activity captured at creation.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.support.design.widget.AppBarLayout;

final class AfterSalesDetailOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final AfterSalesDetailActivity activity;

    private AfterSalesDetailOffsetListener(AfterSalesDetailActivity activity) {
        this.activity = activity;
    }

    public static AppBarLayout.OnOffsetChangedListener create(AfterSalesDetailActivity activity) {
        return new AfterSalesDetailOffsetListener(activity);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        AfterSalesDetailActivity.handleOffsetChanged(activity, appBarLayout, i);
    }
}
