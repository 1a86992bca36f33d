package com.obnefen.volafox.ui.crm.product;

import com.obnefen.volafox.widget.keyboard.KeyboardRelativeLayout;

/**
 * Forwards keyboard show and hide events to AddExtendAttrActivity.updateSureButton along
 * with the activity passed to create.
 */
final class AddExtendAttrKeyboardListener implements KeyboardRelativeLayout.OnKeyboardStateChangedListener {
  private final AddExtendAttrActivity activity;

  private AddExtendAttrKeyboardListener(AddExtendAttrActivity activity) {
    this.activity = activity;
  }

  public static KeyboardRelativeLayout.OnKeyboardStateChangedListener create(AddExtendAttrActivity activity) {
    return new AddExtendAttrKeyboardListener(activity);
  }

  @Override public void onKeyboardStateChanged(boolean isVisible) {
    activity.updateSureButton(isVisible);
  }
}
