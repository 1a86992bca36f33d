/*
 * Adapts CheckInActivity.onRefresh to an RxJava Action1, forwarding each emitted value unchanged;
 * instances come only from create.
 */
package com.obnefen.volafox.ui.oa.check;

import rx.functions.Action1;

final class CheckInActionAdapter implements Action1 {
  private final CheckInActivity activity;

  private CheckInActionAdapter(CheckInActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CheckInActivity activity) {
    return new CheckInActionAdapter(activity);
  }

  @Override
  public void call(Object value) {
    activity.onRefresh(value);
  }
}
