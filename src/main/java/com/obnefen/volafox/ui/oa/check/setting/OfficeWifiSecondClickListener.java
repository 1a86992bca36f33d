package com.obnefen.volafox.ui.oa.check.setting;

import android.view.View;

/**
 * Built only through create. Each click is passed unchanged to the activity.
 */
final class OfficeWifiSecondClickListener implements View.OnClickListener {
  private final OfficeWifiListActivity activity;

  private OfficeWifiSecondClickListener(OfficeWifiListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OfficeWifiListActivity activity) {
    return new OfficeWifiSecondClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onSureClick(view);
  }
}
