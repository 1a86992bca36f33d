/*
 * Connects the recycler list's network-error reload callback to
 * CustomerFollowListActivity.reloadList on the activity passed to create. A retry request from the
 * list widget therefore triggers that method.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import com.obnefen.volafox.widget.recycle.interfaces.OnNetWorkErrorListener;

final class ListNetErrorListener implements OnNetWorkErrorListener {
  private final CustomerFollowListActivity activity;

  private ListNetErrorListener(CustomerFollowListActivity activity) {
    this.activity = activity;
  }

  public static OnNetWorkErrorListener create(CustomerFollowListActivity activity) {
    return new ListNetErrorListener(activity);
  }

  @Override public void reload() {
    activity.reloadList();
  }
}
