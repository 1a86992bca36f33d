/*
 * Forwards each click on a view this listener is set on to
 * SelectPlanRepeatTypeActivity.onRepeatTypeClick, passing the clicked view on so the activity can
 * tell which one was hit.
 */
package com.obnefen.volafox.ui.home.plan;

import android.view.View;

final class SelectPlanRepeatTypeClickListener implements View.OnClickListener {
  private final SelectPlanRepeatTypeActivity activity;

  private SelectPlanRepeatTypeClickListener(SelectPlanRepeatTypeActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onRepeatTypeClick(view);
  }

  public static View.OnClickListener create(SelectPlanRepeatTypeActivity activity) {
    return new SelectPlanRepeatTypeClickListener(activity);
  }
}
