/*
 * Adapts the list widget's load-more callback to ProductCheckListActivity. Each load-more event
 * becomes exactly one argument-free loadNextPage call on the activity given to create.
 */
package com.obnefen.volafox.ui.crm.product;

import com.obnefen.volafox.widget.recycle.interfaces.OnLoadMoreListener;

final class ProductCheckLoadMoreListener implements OnLoadMoreListener {
  private final ProductCheckListActivity activity;

  private ProductCheckLoadMoreListener(ProductCheckListActivity activity) {
    this.activity = activity;
  }

  public static OnLoadMoreListener create(ProductCheckListActivity activity) {
    return new ProductCheckLoadMoreListener(activity);
  }

  @Override public void onLoadMore() {
    activity.loadNextPage();
  }
}
