/*
 * Click listener for the receipt action, set when the invoice already has receipt fields; each
 * click calls onEditReceiptClick on the detail callback it holds.
 */
package com.obnefen.volafox.ui.crm.invoice;

import android.view.View;

/**
 * Forwards view clicks to onEditReceiptClick on the InvoiceDetailActivity.DetailCallback instance
 * it was created with.
 */
final class InvoiceDetailEditReceiptClickListener implements View.OnClickListener {
  /**
   * Holds the detail callback, not the activity, despite the field's name.
   */
  private final InvoiceDetailActivity.DetailCallback activity;

  private InvoiceDetailEditReceiptClickListener(InvoiceDetailActivity.DetailCallback activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(InvoiceDetailActivity.DetailCallback activity) {
    return new InvoiceDetailEditReceiptClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onEditReceiptClick(view);
  }
}
