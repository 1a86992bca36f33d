/*
 * Passes each event object from an RxJava Action1 subscription, unchanged, to
 * OfficeWifiListActivity.onWifiAdded. The activity is held for as long as the action is.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import rx.functions.Action1;

final class OfficeWifiAction implements Action1 {
  private final OfficeWifiListActivity activity;

  private OfficeWifiAction(OfficeWifiListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(OfficeWifiListActivity activity) {
    return new OfficeWifiAction(activity);
  }

  @Override
  public void call(Object customEvent) {
    activity.onWifiAdded(customEvent);
  }
}
