package com.obnefen.volafox.ui.crm.invoice;

import rx.functions.Action1;

/**
 * Action1 that forwards each emitted value, to AddInvoiceActivity.onContractPicked.
 */
final class AddInvoiceSecondCallback implements Action1 {
  private final AddInvoiceActivity activity;

  private AddInvoiceSecondCallback(AddInvoiceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(AddInvoiceActivity activity) {
    return new AddInvoiceSecondCallback(activity);
  }

  @Override
  public void call(Object object) {
    activity.onContractPicked(object);
  }
}
