package com.obnefen.volafox.ui.oa.check.setting;

import rx.functions.Action1;

/**
 * Raw Action1: the event reaches the activity as a plain Object, uncast.
 */
final class CheckSettingFirstAction implements Action1 {
  private final CheckSettingActivity activity;

  private CheckSettingFirstAction(CheckSettingActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CheckSettingActivity activity) {
    return new CheckSettingFirstAction(activity);
  }

  @Override
  public void call(Object customEvent) {
    activity.onAddressAdded(customEvent);
  }
}
