/*
 * Adapts an RxJava Action1 so that each emitted value is passed uncast to
 * CustomerFollowListActivity.onDataLoaded on the activity given to create.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

final class ListActivityAction implements rx.functions.Action1 {
  private final CustomerFollowListActivity activity;

  private ListActivityAction(CustomerFollowListActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(CustomerFollowListActivity activity) {
    return new ListActivityAction(activity);
  }

  @Override public void call(Object value) {
    activity.onDataLoaded(value);
  }
}
