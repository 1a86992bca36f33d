/*
 * Turns the recycler list's load-more callback into a call to
 * CustomerFollowListActivity.loadMoreList. The listener holds no paging state of its own.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import com.obnefen.volafox.widget.recycle.interfaces.OnLoadMoreListener;

final class ListLoadMoreListener implements OnLoadMoreListener {
  private final CustomerFollowListActivity activity;

  private ListLoadMoreListener(CustomerFollowListActivity activity) {
    this.activity = activity;
  }

  public static OnLoadMoreListener create(CustomerFollowListActivity activity) {
    return new ListLoadMoreListener(activity);
  }

  @Override public void onLoadMore() {
    activity.loadMoreList();
  }
}
