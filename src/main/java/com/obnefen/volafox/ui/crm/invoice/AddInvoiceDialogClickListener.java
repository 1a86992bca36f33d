package com.obnefen.volafox.ui.crm.invoice;

import android.content.DialogInterface;

/**
 * Dialog click listener that passes the captured items array, the dialog and the chosen index to
 * AddInvoiceActivity.onPaymentPicked.
 */
final class AddInvoiceDialogClickListener implements DialogInterface.OnClickListener {
  private final AddInvoiceActivity activity;

  private final String[] items;

  private AddInvoiceDialogClickListener(AddInvoiceActivity activity, String[] items) {
    this.activity = activity;
    this.items = items;
  }

  public static DialogInterface.OnClickListener create(AddInvoiceActivity activity, String[] items) {
    return new AddInvoiceDialogClickListener(activity, items);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onPaymentPicked(items, dialog, which);
  }
}
