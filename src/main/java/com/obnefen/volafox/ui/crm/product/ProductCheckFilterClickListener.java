package com.obnefen.volafox.ui.crm.product;

import android.view.View;

/**
 * One of two click handlers for ProductCheckListActivity; this one always calls openFilterDrawer
 * with the clicked view.
 */
final class ProductCheckFilterClickListener implements View.OnClickListener {
  private final ProductCheckListActivity activity;

  private ProductCheckFilterClickListener(ProductCheckListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ProductCheckListActivity activity) {
    return new ProductCheckFilterClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.openFilterDrawer(view);
  }
}
