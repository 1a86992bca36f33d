/*
 * A view click listener bound to an OperationTabAdapter and a fixed position. Each click calls the
 * adapter's onTabClick with that position and the clicked view.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

final class AfterSalesDetailTabClickListener implements View.OnClickListener {
    private final AfterSalesDetailActivity.OperationTabAdapter activity;
    /**
     * The position is captured at creation, so it stays the value the listener was built with even
     * if the adapter's items later change.
     */
    private final int position;

    private AfterSalesDetailTabClickListener(AfterSalesDetailActivity.OperationTabAdapter activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static View.OnClickListener create(AfterSalesDetailActivity.OperationTabAdapter activity, int position) {
        return new AfterSalesDetailTabClickListener(activity, position);
    }

    @Override
    public void onClick(View v) {
        activity.onTabClick(position, v);
    }
}
