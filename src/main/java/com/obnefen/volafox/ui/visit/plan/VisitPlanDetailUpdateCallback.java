/*
 * Second Rx action for the detail screen. Its results go to onRefreshDetail instead of
 * onPlanChanged, keeping the two result paths apart.
 */
package com.obnefen.volafox.ui.visit.plan;

import rx.functions.Action1;

final class VisitPlanDetailUpdateCallback implements Action1 {
  private final VisitPlanDetailActivity activity;

  private VisitPlanDetailUpdateCallback(VisitPlanDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(VisitPlanDetailActivity activity) {
    return new VisitPlanDetailUpdateCallback(activity);
  }

  @Override
  public void call(Object result) {
    activity.onRefreshDetail(result);
  }
}
