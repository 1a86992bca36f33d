/*
 * Sends clicks on the view it is attached to into CustomerFollowListActivity.onMenuClick, passing
 * that view. The activity is supplied once, through the static factory.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.view.View;

final class ListActivityClickListener implements View.OnClickListener {
  private final CustomerFollowListActivity activity;

  private ListActivityClickListener(CustomerFollowListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CustomerFollowListActivity activity) {
    return new ListActivityClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onMenuClick(view);
  }
}
