/*
 * Routes dialog button presses to InvoiceDetailActivity.onDialogButtonClick, passing the dialog
 * and the which code unchanged so the activity decides what each button does; instances come only
 * from create, since the constructor is private.
 */
package com.obnefen.volafox.ui.crm.invoice;

import android.content.DialogInterface;

final class InvoiceDetailDialogClickListener implements DialogInterface.OnClickListener {
  private final InvoiceDetailActivity activity;

  private InvoiceDetailDialogClickListener(InvoiceDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(InvoiceDetailActivity activity) {
    return new InvoiceDetailDialogClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onDialogButtonClick(dialog, which);
  }
}
