/*
 * Sends a view click to onNearCustomerButtonClick on the NearCustomerActivity given to create,
 * passing the clicked view through; instances come only from create.
 */
package com.obnefen.volafox.ui.visit.record;

import android.view.View;

final class NearCustomerButtonClickListener implements View.OnClickListener {
    private final NearCustomerActivity activity;

    private NearCustomerButtonClickListener(NearCustomerActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(NearCustomerActivity activity) {
        return new NearCustomerButtonClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onNearCustomerButtonClick(v);
    }

}
