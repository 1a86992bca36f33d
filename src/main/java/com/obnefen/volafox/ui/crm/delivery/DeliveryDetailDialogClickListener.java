/*
 * Forwards dialog clicks to the delivery detail activity's onDialogClick, with the dialog and
 * which code unchanged; instances come from the static create factory because the constructor is
 * private.
 */
package com.obnefen.volafox.ui.crm.delivery;

import android.content.DialogInterface;

final class DeliveryDetailDialogClickListener
    implements DialogInterface.OnClickListener {
  private final DeliveryDetailActivity activity;

  private DeliveryDetailDialogClickListener(DeliveryDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(DeliveryDetailActivity activity) {
    return new DeliveryDetailDialogClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onDialogClick(dialog, which);
  }
}
