/*
 * Pairs one JYSelectOwnerBean, fixed when create is called, with each result the Rx action later
 * receives, and hands both to the activity's onOwnerSelected.
 */
package com.obnefen.volafox.ui.visit.plan;

import com.obnefen.volafox.ui.field.bean.JYSelectOwnerBean;

import rx.functions.Action1;

final class AddVisitPlanOwnerCallback implements Action1 {
  private final AddVisitPlanActivity activity;

  /**
   * The bean captured at creation; every call passes this same instance.
   */
  private final JYSelectOwnerBean bean;

  private AddVisitPlanOwnerCallback(AddVisitPlanActivity activity, JYSelectOwnerBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  public static Action1 create(AddVisitPlanActivity activity, JYSelectOwnerBean bean) {
    return new AddVisitPlanOwnerCallback(activity, bean);
  }

  @Override
  public void call(Object result) {
    activity.onOwnerSelected(bean, result);
  }
}
