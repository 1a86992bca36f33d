package com.obnefen.volafox.ui.crm.invoice;

import android.view.View;

/**
 * Forwards view clicks, with its InvoiceDetailActivity$3 instance, to
 * InvoiceDetailActivity$3.access$3900.
 */
final class InvoiceDetailSecondClickListener implements View.OnClickListener {
  private final InvoiceDetailActivity$3 activity;

  private InvoiceDetailSecondClickListener(InvoiceDetailActivity$3 activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(InvoiceDetailActivity$3 activity) {
    return new InvoiceDetailSecondClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    InvoiceDetailActivity$3.access$3900(activity, view);
  }
}
