/*
 * Passes each event object from an RxJava Action1 subscription, unchanged, to
 * CheckSettingActivity.onWifisChosen. The activity is held for as long as the action is.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import rx.functions.Action1;

final class CheckSettingWifiAction implements Action1 {
  private final CheckSettingActivity activity;

  private CheckSettingWifiAction(CheckSettingActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CheckSettingActivity activity) {
    return new CheckSettingWifiAction(activity);
  }

  @Override
  public void call(Object customEvent) {
    activity.onWifisChosen(customEvent);
  }
}
