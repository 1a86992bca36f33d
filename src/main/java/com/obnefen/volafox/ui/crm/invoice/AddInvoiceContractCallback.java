/*
 * Subscription for contract picks; it hands each event's payload, a JSONObject, to
 * AddInvoiceActivity.onContractPicked.
 */
package com.obnefen.volafox.ui.crm.invoice;

import rx.functions.Action1;

/**
 * Action1 that forwards each emitted value, to AddInvoiceActivity.onContractPicked.
 */
final class AddInvoiceContractCallback implements Action1 {
  private final AddInvoiceActivity activity;

  private AddInvoiceContractCallback(AddInvoiceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(AddInvoiceActivity activity) {
    return new AddInvoiceContractCallback(activity);
  }

  @Override
  public void call(Object object) {
    activity.onContractPicked(object);
  }
}
