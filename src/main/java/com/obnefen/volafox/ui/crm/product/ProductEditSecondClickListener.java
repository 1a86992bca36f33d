package com.obnefen.volafox.ui.crm.product;

import android.view.View;

/**
 * Click handler that hands the clicked view to the activity's openCheckList.
 */
final class ProductEditSecondClickListener implements View.OnClickListener {
    private final ProductEditListActivity activity;

    private ProductEditSecondClickListener(ProductEditListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ProductEditListActivity activity) {
        return new ProductEditSecondClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.openCheckList(view);
    }
}
