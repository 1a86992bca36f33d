package com.obnefen.volafox.ui.crm.invoice;

import android.view.View;

/**
 * Click listener that forwards the clicked view, with its activity, to
 * AddInvoiceActivity.access$3900.
 */
final class AddInvoiceClickListener implements View.OnClickListener {
  private final AddInvoiceActivity activity;

  private AddInvoiceClickListener(AddInvoiceActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AddInvoiceActivity activity) {
    return new AddInvoiceClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    AddInvoiceActivity.access$3900(activity, view);
  }
}
