package com.obnefen.volafox.ui.visit.record;

import android.view.View;

/**
 * Click handler that forwards every click to NearCustomerActivity.onNearCustomerSecondClick for
 * the captured activity.
 */
final class NearCustomerSecondClickListener implements View.OnClickListener {
    private final NearCustomerActivity activity;

    private NearCustomerSecondClickListener(NearCustomerActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(NearCustomerActivity activity) {
        return new NearCustomerSecondClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onNearCustomerSecondClick(v);
    }

}
