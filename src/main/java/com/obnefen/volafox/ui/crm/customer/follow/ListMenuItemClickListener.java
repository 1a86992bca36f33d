/*
 * Handles a click on a row of the JYMenuPopWindow list by calling
 * CustomerFollowListActivity.onMenuItemClick. It passes the popup window stored at creation first,
 * then the adapter view, row view, position and row id exactly as received.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class ListMenuItemClickListener implements AdapterView.OnItemClickListener {
  private final CustomerFollowListActivity activity;
  /**
   * Kept so that the activity receives the very window whose row was clicked.
   */
  private final JYMenuPopWindow window;

  private ListMenuItemClickListener(CustomerFollowListActivity activity,
      JYMenuPopWindow window) {
    this.activity = activity;
    this.window = window;
  }

  public static AdapterView.OnItemClickListener create(CustomerFollowListActivity activity,
      JYMenuPopWindow window) {
    return new ListMenuItemClickListener(activity, window);
  }

  @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.onMenuItemClick(window, parent, view, position, id);
  }
}
