/*
 * Subscription for order picks; it hands each event's payload, a JSONObject, to
 * AddInvoiceActivity.onOrderPicked.
 */
package com.obnefen.volafox.ui.crm.invoice;

import rx.functions.Action1;

/**
 * Action1 that forwards each emitted value, to AddInvoiceActivity.onOrderPicked.
 */
final class AddInvoiceOrderCallback implements Action1 {
  private final AddInvoiceActivity activity;

  private AddInvoiceOrderCallback(AddInvoiceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(AddInvoiceActivity activity) {
    return new AddInvoiceOrderCallback(activity);
  }

  @Override
  public void call(Object object) {
    activity.onOrderPicked(object);
  }
}
