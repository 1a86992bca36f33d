package com.obnefen.volafox.ui.oa.check.statistics;

import android.view.View;

/**
 * Department click callback for CheckStatisticsActivity, separate from
 * CheckStatisticsClickListener. It holds the activity strongly.
 */
final class CheckStatisticsDeptClickListener implements View.OnClickListener {
  private final CheckStatisticsActivity activity;

  private CheckStatisticsDeptClickListener(CheckStatisticsActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CheckStatisticsActivity activity) {
    return new CheckStatisticsDeptClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.showDeptPicker(view);
  }
}
