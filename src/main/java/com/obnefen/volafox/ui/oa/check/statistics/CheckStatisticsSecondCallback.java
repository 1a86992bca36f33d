package com.obnefen.volafox.ui.oa.check.statistics;

import rx.functions.Action1;

/**
 * Second untyped Action1 callback for CheckStatisticsActivity. It holds the activity strongly.
 */
final class CheckStatisticsSecondCallback implements Action1 {
  private final CheckStatisticsActivity activity;

  private CheckStatisticsSecondCallback(CheckStatisticsActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CheckStatisticsActivity activity) {
    return new CheckStatisticsSecondCallback(activity);
  }

  @Override
  public void call(Object o) {
    activity.onRecordsChanged(o);
  }
}
