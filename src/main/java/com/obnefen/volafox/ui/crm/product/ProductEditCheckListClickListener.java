/*
 * Turns a ProductEditListActivity into a View.OnClickListener. The private constructor and the
 * create factory give each caller a fresh instance that keeps the activity.
 */
package com.obnefen.volafox.ui.crm.product;

import android.view.View;

/**
 * Click handler that hands the clicked view to the activity's openCheckList.
 */
final class ProductEditCheckListClickListener implements View.OnClickListener {
    /**
     * The activity stays referenced for as long as a view keeps this listener.
     */
    private final ProductEditListActivity activity;

    private ProductEditCheckListClickListener(ProductEditListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ProductEditListActivity activity) {
        return new ProductEditCheckListClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.openCheckList(view);
    }
}
