package com.obnefen.volafox.ui.crm.product;

import android.view.View;

/**
 * The second click handler for ProductCheckListActivity; it always calls showSearchBar with
 * the clicked view.
 */
final class ProductCheckSecondClickListener implements View.OnClickListener {
  private final ProductCheckListActivity activity;

  private ProductCheckSecondClickListener(ProductCheckListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ProductCheckListActivity activity) {
    return new ProductCheckSecondClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.showSearchBar(view);
  }
}
