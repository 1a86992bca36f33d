/*
 * Rx action for the add-plan screen that passes whatever result it receives, untyped, to the
 * activity's onCustomerSelected.
 */
package com.obnefen.volafox.ui.visit.plan;

import rx.functions.Action1;

final class AddVisitPlanRxCallback implements Action1 {
  private final AddVisitPlanActivity activity;

  private AddVisitPlanRxCallback(AddVisitPlanActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(AddVisitPlanActivity activity) {
    return new AddVisitPlanRxCallback(activity);
  }

  @Override
  public void call(Object result) {
    activity.onCustomerSelected(result);
  }
}
