/*
 * Turns a click on an edit-list action view into a showDiscountDialog call on the activity given
 * to create, passing the clicked view along unchanged.
 */
package com.obnefen.volafox.ui.crm.product;

import android.view.View;

final class ProductEditActionClickListener implements View.OnClickListener {
    private final ProductEditListActivity activity;

    private ProductEditActionClickListener(ProductEditListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ProductEditListActivity activity) {
        return new ProductEditActionClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.showDiscountDialog(view);
    }
}
