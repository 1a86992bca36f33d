package com.obnefen.volafox.ui.oa.check.statistics;

import rx.functions.Action1;

/**
 * Untyped Action1 callback for CheckStatisticsActivity. It holds the activity strongly.
 */
final class CheckStatisticsFirstCallback implements Action1 {
  private final CheckStatisticsActivity activity;

  private CheckStatisticsFirstCallback(CheckStatisticsActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CheckStatisticsActivity activity) {
    return new CheckStatisticsFirstCallback(activity);
  }

  @Override
  public void call(Object o) {
    activity.onRecordsChanged(o);
  }
}
