/*
 * Relays keyboard open and close events to CommonSearchActivity.adjustBottomMargin, which sets the
 * result list's bottom margin; the activity registers it on its InputHelper in onCreate.
 */
package com.obnefen.volafox.ui.crm.customer.search;

import com.obnefen.volafox.widget.keyboard.KeyboardRelativeLayout;

final class KeyboardStateListener implements KeyboardRelativeLayout.OnKeyboardStateChangedListener {
  private final CommonSearchActivity activity;

  private KeyboardStateListener(CommonSearchActivity activity) {
    this.activity = activity;
  }

  public static KeyboardRelativeLayout.OnKeyboardStateChangedListener create(CommonSearchActivity activity) {
    return new KeyboardStateListener(activity);
  }

  @Override
  public void onKeyboardStateChanged(boolean isOpen) {
    activity.adjustBottomMargin(isOpen);
  }
}
