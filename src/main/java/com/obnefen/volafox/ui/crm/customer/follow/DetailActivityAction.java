package com.obnefen.volafox.ui.crm.customer.follow;

/**
 * Passes every value it is called with to initBottomButtonLoad on the detail screen.
 */
final class DetailActivityAction implements rx.b.b {
  private final CustomerFollowDetailActivity activity;

  private DetailActivityAction(CustomerFollowDetailActivity activity) {
    this.activity = activity;
  }

  public static rx.b.b create(CustomerFollowDetailActivity activity) {
    return new DetailActivityAction(activity);
  }

  @Override public void call(Object value) {
    activity.initBottomButtonLoad(value);
  }
}
