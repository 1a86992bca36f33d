/*
 * Turns a view click into a call to onNearCustomerClick on the NearCustomerActivity given to
 * create, passing the clicked view unchanged.
 */
package com.obnefen.volafox.ui.visit.record;

import android.view.View;

final class NearCustomerClickListener implements View.OnClickListener {
    private final NearCustomerActivity activity;

    private NearCustomerClickListener(NearCustomerActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(NearCustomerActivity activity) {
        return new NearCustomerClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onNearCustomerClick(v);
    }

}
