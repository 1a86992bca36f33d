package com.obnefen.volafox.ui.crm.invoice;

import android.view.View;

/**
 * Forwards view clicks to handleClick on the InvoiceDetailActivity$3 instance it was created with.
 */
final class InvoiceDetailFirstClickListener implements View.OnClickListener {
  private final InvoiceDetailActivity$3 activity;

  private InvoiceDetailFirstClickListener(InvoiceDetailActivity$3 activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(InvoiceDetailActivity$3 activity) {
    return new InvoiceDetailFirstClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.handleClick(view);
  }
}
