package com.obnefen.volafox.ui.crm.invoice;

import android.view.View;

/**
 * Forwards view clicks to handleClick on the InvoiceDetailActivity.DetailCallback instance it was created with.
 */
final class InvoiceDetailFirstClickListener implements View.OnClickListener {
  private final InvoiceDetailActivity.DetailCallback activity;

  private InvoiceDetailFirstClickListener(InvoiceDetailActivity.DetailCallback activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(InvoiceDetailActivity.DetailCallback activity) {
    return new InvoiceDetailFirstClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.handleClick(view);
  }
}
