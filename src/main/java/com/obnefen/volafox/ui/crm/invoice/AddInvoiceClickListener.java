/*
 * Adapts a View click into a call on AddInvoiceActivity; the private constructor makes the static
 * create factory the only way to build one, and the activity reference never changes.
 */
package com.obnefen.volafox.ui.crm.invoice;

import android.view.View;

/**
 * Click listener that forwards the clicked view to AddInvoiceActivity.onMoneyRowClick.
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
    activity.onMoneyRowClick(view);
  }
}
