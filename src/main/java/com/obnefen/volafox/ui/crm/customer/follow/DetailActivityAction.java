/*
 * Adapts an RxJava Action1 so that each emitted value goes, uncast, to
 * CustomerFollowDetailActivity.initBottomButtonLoad on the activity captured at creation.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

final class DetailActivityAction implements rx.functions.Action1 {
  private final CustomerFollowDetailActivity activity;

  private DetailActivityAction(CustomerFollowDetailActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(CustomerFollowDetailActivity activity) {
    return new DetailActivityAction(activity);
  }

  @Override public void call(Object value) {
    activity.initBottomButtonLoad(value);
  }
}
