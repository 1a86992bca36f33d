/*
 * Turns a view click into a call to CustomerInfoActivity.onPersonSelect, passing along the clicked
 * view so the activity can tell which one was tapped.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.view.View;

final class CustomerInfoClickListener implements View.OnClickListener {
    private final CustomerInfoActivity activity;

    private CustomerInfoClickListener(CustomerInfoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CustomerInfoActivity activity) {
        return new CustomerInfoClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onPersonSelect(view);
    }
}
