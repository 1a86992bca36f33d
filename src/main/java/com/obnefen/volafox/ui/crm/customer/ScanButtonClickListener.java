/*
 * Forwards clicks on the add-customer scan header to the package-private
 * AddCustomerActivity.startCardScanner, so it sits in the same package and is built only through
 * create.
 */
package com.obnefen.volafox.ui.crm.customer;

import android.view.View;

final class ScanButtonClickListener implements View.OnClickListener {
    private final AddCustomerActivity activity;

    private ScanButtonClickListener(AddCustomerActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AddCustomerActivity activity) {
        return new ScanButtonClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.startCardScanner(view);
    }
}
