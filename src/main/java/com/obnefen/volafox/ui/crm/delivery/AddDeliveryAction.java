/*
 * Adapts an RxJava Action1 to the add-delivery screen: each value the action receives is passed
 * unchanged to that activity's persistAction.
 */
package com.obnefen.volafox.ui.crm.delivery;

import rx.functions.Action1;

final class AddDeliveryAction implements Action1 {
  private final AddDeliveryActivity activity;

  private AddDeliveryAction(AddDeliveryActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(AddDeliveryActivity activity) {
    return new AddDeliveryAction(activity);
  }

  @Override
  public void call(Object call) {
    activity.persistAction(call);
  }
}
