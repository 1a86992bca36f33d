/*
 * Adapts an RxJava Action1 so that each emitted value goes to
 * AddCustomerFollowActivity.addFormView, together with the LinearLayout captured at creation.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.widget.LinearLayout;

final class ActivityLayoutAction implements rx.functions.Action1 {
  private final AddCustomerFollowActivity activity;
  private final LinearLayout layout;

  private ActivityLayoutAction(
      AddCustomerFollowActivity activity, LinearLayout layout) {
    this.activity = activity;
    this.layout = layout;
  }

  public static rx.functions.Action1 create(AddCustomerFollowActivity activity,
      LinearLayout layout) {
    return new ActivityLayoutAction(activity, layout);
  }

  /**
   * The raw Action1 delivers an Object, and it is passed on without a cast.
   */
  @Override public void call(Object value) {
    activity.addFormView(layout, value);
  }
}
