/*
 * Adapts the list widget's pull-to-refresh callback to ProductCheckListActivity. Each refresh
 * event becomes one argument-free refreshList call on the activity given to create.
 */
package com.obnefen.volafox.ui.crm.product;

import com.obnefen.volafox.widget.recycle.interfaces.OnRefreshListener;

final class ProductCheckRefreshListener implements OnRefreshListener {
  private final ProductCheckListActivity activity;

  private ProductCheckRefreshListener(ProductCheckListActivity activity) {
    this.activity = activity;
  }

  public static OnRefreshListener create(ProductCheckListActivity activity) {
    return new ProductCheckRefreshListener(activity);
  }

  @Override public void onRefresh() {
    activity.refreshList();
  }
}
