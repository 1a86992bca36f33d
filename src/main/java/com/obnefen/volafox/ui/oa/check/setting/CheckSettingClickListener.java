/*
 * Sends any click it receives to CheckSettingActivity.onViewClick, which decides what to do from
 * the view passed in.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.view.View;

final class CheckSettingClickListener implements View.OnClickListener {
  private final CheckSettingActivity activity;

  private CheckSettingClickListener(CheckSettingActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CheckSettingActivity activity) {
    return new CheckSettingClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onViewClick(view);
  }
}
