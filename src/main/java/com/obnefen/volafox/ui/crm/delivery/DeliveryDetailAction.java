/*
 * Adapts an RxJava Action1 to the delivery detail screen, handing every emitted value as is to the
 * activity's persistAction method.
 */
package com.obnefen.volafox.ui.crm.delivery;

import rx.functions.Action1;

final class DeliveryDetailAction implements Action1 {
  private final DeliveryDetailActivity activity;

  private DeliveryDetailAction(DeliveryDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(DeliveryDetailActivity activity) {
    return new DeliveryDetailAction(activity);
  }

  @Override
  public void call(Object call) {
    activity.persistAction(call);
  }
}
