/*
 * Forwards a recycler item click to CustomerFollowListActivity.onListItemClick, with the clicked
 * item view and its adapter position. No bounds check on the position happens here.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.view.View;

import com.obnefen.volafox.widget.recycle.interfaces.OnItemClickListener;

final class ListItemClickListener implements OnItemClickListener {
  private final CustomerFollowListActivity activity;

  private ListItemClickListener(CustomerFollowListActivity activity) {
    this.activity = activity;
  }

  public static OnItemClickListener create(CustomerFollowListActivity activity) {
    return new ListItemClickListener(activity);
  }

  @Override public void onItemClick(View view, int position) {
    activity.onListItemClick(view, position);
  }
}
