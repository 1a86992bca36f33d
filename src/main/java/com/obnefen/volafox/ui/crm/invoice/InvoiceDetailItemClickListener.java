/*
 * Forwards AdapterView item clicks to InvoiceDetailActivity.onMenuItemClick, adding the
 * JYMenuPopWindow captured at creation; the adapter view, clicked view, position and row id go
 * through unchanged. Instances come only from create, since the constructor is private.
 */
package com.obnefen.volafox.ui.crm.invoice;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class InvoiceDetailItemClickListener implements AdapterView.OnItemClickListener {
  private final InvoiceDetailActivity activity;

  private final JYMenuPopWindow popWindow;

  private InvoiceDetailItemClickListener(InvoiceDetailActivity activity,
      JYMenuPopWindow popWindow) {
    this.activity = activity;
    this.popWindow = popWindow;
  }

  public static AdapterView.OnItemClickListener create(InvoiceDetailActivity activity,
      JYMenuPopWindow popWindow) {
    return new InvoiceDetailItemClickListener(activity, popWindow);
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    activity.onMenuItemClick(popWindow, adapterView, view, position, l);
  }
}
