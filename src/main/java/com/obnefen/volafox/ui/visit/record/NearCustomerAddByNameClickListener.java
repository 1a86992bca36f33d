/*
 * Gives the near-customer screen's use-name button a listener bound to one activity, built through
 * create() since the constructor is private; each click runs that activity's typed-name handling.
 */
package com.obnefen.volafox.ui.visit.record;

import android.view.View;

/**
 * Click handler that forwards every click to NearCustomerActivity.onAddByNameClick for
 * the captured activity.
 */
final class NearCustomerAddByNameClickListener implements View.OnClickListener {
    private final NearCustomerActivity activity;

    private NearCustomerAddByNameClickListener(NearCustomerActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(NearCustomerActivity activity) {
        return new NearCustomerAddByNameClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onAddByNameClick(v);
    }

}
