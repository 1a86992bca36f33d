/*
 * Forwards dialog button clicks to the delivery detail activity's onConfirmClick, passing the
 * dialog and the which code untouched; with a private constructor, the static create factory is
 * the way to build one.
 */
package com.obnefen.volafox.ui.crm.delivery;

import android.content.DialogInterface;

final class DeliveryDetailConfirmClickListener
    implements DialogInterface.OnClickListener {
  private final DeliveryDetailActivity activity;

  private DeliveryDetailConfirmClickListener(DeliveryDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(DeliveryDetailActivity activity) {
    return new DeliveryDetailConfirmClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onConfirmClick(dialog, which);
  }
}
