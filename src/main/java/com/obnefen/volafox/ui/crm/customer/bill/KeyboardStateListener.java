/*
 * Forwards each keyboard open or close report unchanged to
 * AddBillInfoActivity.updateSubmitVisibility; it holds one final activity reference and can be
 * built only through create.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import com.obnefen.volafox.widget.keyboard.KeyboardRelativeLayout;

final class KeyboardStateListener implements KeyboardRelativeLayout.OnKeyboardStateChangedListener {
  private final AddBillInfoActivity activity;

  private KeyboardStateListener(AddBillInfoActivity activity) {
    this.activity = activity;
  }

  public static KeyboardRelativeLayout.OnKeyboardStateChangedListener create(
      AddBillInfoActivity activity) {
    return new KeyboardStateListener(activity);
  }

  @Override
  public void onKeyboardStateChanged(boolean active) {
    this.activity.updateSubmitVisibility(active);
  }
}
