/*
 * A view click listener that passes each click, with the clicked view, to the static
 * AfterSalesHandleNodeActivity.handleClick. It sends along the activity it captured when it was
 * created.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

final class AfterSalesNodeClickListener implements View.OnClickListener {
    private final AfterSalesHandleNodeActivity activity;

    private AfterSalesNodeClickListener(AfterSalesHandleNodeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AfterSalesHandleNodeActivity activity) {
        return new AfterSalesNodeClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        AfterSalesHandleNodeActivity.handleClick(activity, v);
    }
}
