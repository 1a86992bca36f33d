/*
 * Bridges an RxJava subscription to InvoiceDetailActivity: each emitted value is passed on raw,
 * with no cast or null check, and instances come only from the static create factory.
 */
package com.obnefen.volafox.ui.crm.invoice;

import rx.functions.Action1;

/**
 * Action1 that forwards each emitted value to InvoiceDetailActivity.onDetailChanged.
 */
final class InvoiceDetailCallback implements Action1 {
  private final InvoiceDetailActivity activity;

  private InvoiceDetailCallback(InvoiceDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(InvoiceDetailActivity activity) {
    return new InvoiceDetailCallback(activity);
  }

  @Override
  public void call(Object object) {
    activity.onDetailChanged(object);
  }
}
