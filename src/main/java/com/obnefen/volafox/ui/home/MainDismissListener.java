/*
 * Holds a BottomSheetBehavior and, when its dialog is dismissed, calls the static
 * HomeMainFragment.onBottomSheetDismiss with that behavior and the dialog; no fragment instance is
 * kept.
 */
package com.obnefen.volafox.ui.home;

import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;

final class MainDismissListener implements DialogInterface.OnDismissListener {
  private final BottomSheetBehavior behavior;

  private MainDismissListener(BottomSheetBehavior behavior) {
    this.behavior = behavior;
  }

  @Override public void onDismiss(DialogInterface dialog) {
    HomeMainFragment.onBottomSheetDismiss(behavior, dialog);
  }

  public static DialogInterface.OnDismissListener create(BottomSheetBehavior behavior) {
    return new MainDismissListener(behavior);
  }
}
