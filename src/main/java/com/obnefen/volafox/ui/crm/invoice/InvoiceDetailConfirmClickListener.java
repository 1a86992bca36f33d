package com.obnefen.volafox.ui.crm.invoice;

import android.content.DialogInterface;

/**
 * Holds no state of its own; passes the dialog and which value to
 * InvoiceDetailActivity.onInvalidConfirmed.
 */
final class InvoiceDetailConfirmClickListener implements DialogInterface.OnClickListener {
  private final InvoiceDetailActivity activity;

  private InvoiceDetailConfirmClickListener(InvoiceDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(InvoiceDetailActivity activity) {
    return new InvoiceDetailConfirmClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onInvalidConfirmed(dialog, which);
  }
}
