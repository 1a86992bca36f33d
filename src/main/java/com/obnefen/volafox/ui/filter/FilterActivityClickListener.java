/*
 * Forwards each click on the view it is attached to into the activity's closeDrawer, passing the
 * clicked view along; instances are only built through create.
 */
package com.obnefen.volafox.ui.filter;

import android.view.View;

final class FilterActivityClickListener implements View.OnClickListener {
  private final FilterActivity activity;

  private FilterActivityClickListener(FilterActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(FilterActivity activity) {
    return new FilterActivityClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.closeDrawer(view);
  }
}
