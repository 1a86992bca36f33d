/*
 * Subscription for customer picks; it hands each event's payload, a JSONObject, to
 * AddInvoiceActivity.onCustomerChanged.
 */
package com.obnefen.volafox.ui.crm.invoice;

import rx.functions.Action1;

/**
 * Action1 that forwards each emitted value, to AddInvoiceActivity.onCustomerChanged.
 */
final class AddInvoiceCustomerCallback implements Action1 {
  private final AddInvoiceActivity activity;

  private AddInvoiceCustomerCallback(AddInvoiceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(AddInvoiceActivity activity) {
    return new AddInvoiceCustomerCallback(activity);
  }

  @Override
  public void call(Object object) {
    activity.onCustomerChanged(object);
  }
}
