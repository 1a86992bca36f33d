/*
 * Click listener for the receipt action, set when the invoice has no receipt fields; each click
 * calls onAddReceiptClick on the detail callback it holds.
 */
package com.obnefen.volafox.ui.crm.invoice;

import android.view.View;

/**
 * Forwards view clicks to onAddReceiptClick on the InvoiceDetailActivity.DetailCallback instance it
 * was created with.
 */
final class InvoiceDetailAddReceiptClickListener implements View.OnClickListener {
  /**
   * Holds the detail callback, not the activity, despite the field's name.
   */
  private final InvoiceDetailActivity.DetailCallback activity;

  private InvoiceDetailAddReceiptClickListener(InvoiceDetailActivity.DetailCallback activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(InvoiceDetailActivity.DetailCallback activity) {
    return new InvoiceDetailAddReceiptClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onAddReceiptClick(view);
  }
}
