/*
 * Rx action that passes each untyped result it receives to the plan detail activity's
 * onPlanChanged, holding no other state.
 */
package com.obnefen.volafox.ui.visit.plan;

import rx.functions.Action1;

final class VisitPlanDetailRxCallback implements Action1 {
  private final VisitPlanDetailActivity activity;

  private VisitPlanDetailRxCallback(VisitPlanDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(VisitPlanDetailActivity activity) {
    return new VisitPlanDetailRxCallback(activity);
  }

  @Override
  public void call(Object result) {
    activity.onPlanChanged(result);
  }
}
