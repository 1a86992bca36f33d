/*
 * Rx action for the plan list screen; whatever object it is called with is passed unchanged to
 * onRefreshRequested.
 */
package com.obnefen.volafox.ui.visit.plan;

import rx.functions.Action1;

final class VisitPlanListCallback implements Action1 {
  private final VisitPlanListActivity activity;

  private VisitPlanListCallback(VisitPlanListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(VisitPlanListActivity activity) {
    return new VisitPlanListCallback(activity);
  }

  @Override
  public void call(Object position) {
    activity.onRefreshRequested(position);
  }
}
