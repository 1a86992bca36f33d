/*
 * Sends a list item click to CustomerDetailsActivity.onMenuItemClick and adds the JYMenuPopWindow
 * captured at creation, so the activity gets the popup window along with the click details.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class CustomerDetailsItemClickListener implements AdapterView.OnItemClickListener {
    private final CustomerDetailsActivity activity;
    private final JYMenuPopWindow window;

    private CustomerDetailsItemClickListener(CustomerDetailsActivity activity, JYMenuPopWindow window) {
        this.activity = activity;
        this.window = window;
    }

    public static AdapterView.OnItemClickListener create(CustomerDetailsActivity activity, JYMenuPopWindow window) {
        return new CustomerDetailsItemClickListener(activity, window);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // All four AdapterView arguments are passed on as received; position and id are not
        // checked here.
        activity.onMenuItemClick(window, parent, view, position, id);
    }
}
