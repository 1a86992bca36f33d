/*
 * Links the recycler list's pull-to-refresh callback to CustomerFollowListActivity.refreshList on
 * the activity given to create. The listener holds no other state.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import com.obnefen.volafox.widget.recycle.interfaces.OnRefreshListener;

final class ListRefreshListener implements OnRefreshListener {
  private final CustomerFollowListActivity activity;

  private ListRefreshListener(CustomerFollowListActivity activity) {
    this.activity = activity;
  }

  public static OnRefreshListener create(CustomerFollowListActivity activity) {
    return new ListRefreshListener(activity);
  }

  @Override public void onRefresh() {
    activity.refreshList();
  }
}
