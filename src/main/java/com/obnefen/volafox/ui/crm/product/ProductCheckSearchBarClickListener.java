package com.obnefen.volafox.ui.crm.product;

import android.view.View;

/**
 * The second click handler for ProductCheckListActivity; it always calls showSearchBar with
 * the clicked view.
 */
final class ProductCheckSearchBarClickListener implements View.OnClickListener {
  private final ProductCheckListActivity activity;

  private ProductCheckSearchBarClickListener(ProductCheckListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ProductCheckListActivity activity) {
    return new ProductCheckSearchBarClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.showSearchBar(view);
  }
}
