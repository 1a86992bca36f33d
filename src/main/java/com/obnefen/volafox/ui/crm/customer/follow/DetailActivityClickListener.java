/*
 * Routes a click on any view it is attached to into CustomerFollowDetailActivity.showDeleteDialog
 * and hands over the clicked view. The static factory fixes the target activity.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.view.View;

final class DetailActivityClickListener implements View.OnClickListener {
  private final CustomerFollowDetailActivity activity;

  private DetailActivityClickListener(CustomerFollowDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CustomerFollowDetailActivity activity) {
    return new DetailActivityClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.showDeleteDialog(view);
  }
}
