/*
 * Click listener bound to one PaymentPlanListAdapter and one item position. A click asks the
 * adapter to remove the item at that position and passes the clicked view along.
 */
package com.obnefen.volafox.ui.field.view;

import android.view.View;

final class AddListButtonClickListener implements View.OnClickListener {
    private final PaymentPlanListAdapter adapter;
    /**
     * This is the row index at the time the listener was created; the listener has no way to
     * update it afterwards.
     */
    private final int position;

    private AddListButtonClickListener(PaymentPlanListAdapter planItemAdapter, int i) {
        this.adapter = planItemAdapter;
        this.position = i;
    }

    public static View.OnClickListener create(PaymentPlanListAdapter planItemAdapter, int i) {
        return new AddListButtonClickListener(planItemAdapter, i);
    }

    @Override
    public void onClick(View view) {
        this.adapter.removeItem(this.position, view);
    }
}
