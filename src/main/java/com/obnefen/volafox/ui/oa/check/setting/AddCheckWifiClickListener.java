/*
 * Forwards every click it receives to AddCheckWifiActivity.onSureClick, passing the clicked view
 * unchanged. The static factory is the only way to build one.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.view.View;

final class AddCheckWifiClickListener implements View.OnClickListener {
  private final AddCheckWifiActivity activity;

  private AddCheckWifiClickListener(AddCheckWifiActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AddCheckWifiActivity activity) {
    return new AddCheckWifiClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onSureClick(view);
  }
}
