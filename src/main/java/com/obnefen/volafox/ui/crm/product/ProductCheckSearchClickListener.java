package com.obnefen.volafox.ui.crm.product;

import android.view.View;

/**
 * Search button handler that forwards the clicked view to onSearchReload along with
 * the activity.
 */
final class ProductCheckSearchClickListener implements View.OnClickListener {
  private final ProductCheckListActivity activity;

  private ProductCheckSearchClickListener(ProductCheckListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ProductCheckListActivity activity) {
    return new ProductCheckSearchClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onSearchReload(view);
  }
}
