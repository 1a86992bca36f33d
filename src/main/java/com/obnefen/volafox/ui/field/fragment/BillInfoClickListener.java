/*
 * Forwards every click it receives to the onClick method of the FragmentBillInfoDialog passed to
 * create, so the dialog handles its views' clicks itself.
 */
package com.obnefen.volafox.ui.field.fragment;

import android.view.View;

final class BillInfoClickListener implements View.OnClickListener {
  private final FragmentBillInfoDialog dialog;

  private BillInfoClickListener(FragmentBillInfoDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(FragmentBillInfoDialog dialog) {
    return new BillInfoClickListener(dialog);
  }

  @Override
  public void onClick(View view) {
    dialog.onClick(view);
  }
}
