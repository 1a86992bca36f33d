/*
 * Sends any click it receives to OfficeWifiListActivity.onCurrentWifiClick, passing the clicked
 * view. The static factory is the only way to build one.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.view.View;

final class OfficeWifiCurrentClickListener implements View.OnClickListener {
  private final OfficeWifiListActivity activity;

  private OfficeWifiCurrentClickListener(OfficeWifiListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OfficeWifiListActivity activity) {
    return new OfficeWifiCurrentClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onCurrentWifiClick(view);
  }
}
