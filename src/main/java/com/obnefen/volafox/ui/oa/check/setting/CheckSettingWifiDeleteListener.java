/*
 * Delete-click listener for one row of CheckSettingActivity.WifiAdapter, calling the adapter's
 * handleClick with the position captured when the listener was made.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.view.View;

final class CheckSettingWifiDeleteListener implements View.OnClickListener {
  private final CheckSettingActivity.WifiAdapter outer;

  /**
   * The position is fixed at creation, so a row that is rebound needs a new listener.
   */
  private final int position;

  private CheckSettingWifiDeleteListener(CheckSettingActivity.WifiAdapter outer, int position) {
    this.outer = outer;
    this.position = position;
  }

  public static View.OnClickListener create(CheckSettingActivity.WifiAdapter outer, int position) {
    return new CheckSettingWifiDeleteListener(outer, position);
  }

  @Override
  public void onClick(View view) {
    outer.handleClick(position, view);
  }
}
