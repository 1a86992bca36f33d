package com.obnefen.volafox.ui.oa.check.statistics;

import rx.functions.Action1;

/**
 * Untyped Action1 callback for CheckStatisticsActivity's details refresh. It holds the activity
 * strongly.
 */
final class CheckStatisticsDetailsRefreshCallback implements Action1 {
  private final CheckStatisticsActivity activity;

  private CheckStatisticsDetailsRefreshCallback(CheckStatisticsActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CheckStatisticsActivity activity) {
    return new CheckStatisticsDetailsRefreshCallback(activity);
  }

  @Override
  public void call(Object o) {
    activity.onRecordsChanged(o);
  }
}
