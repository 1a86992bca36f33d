/*
 * Click listener for the detail screen that forwards the clicked view to the activity's
 * onBackClick. Instances come only from create, typed as View.OnClickListener.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

final class VisitPlanDetailViewClickListener implements View.OnClickListener {
  private final VisitPlanDetailActivity activity;

  private VisitPlanDetailViewClickListener(VisitPlanDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(VisitPlanDetailActivity activity) {
    return new VisitPlanDetailViewClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
