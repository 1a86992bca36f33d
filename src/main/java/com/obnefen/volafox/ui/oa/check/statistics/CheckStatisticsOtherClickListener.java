package com.obnefen.volafox.ui.oa.check.statistics;

import android.view.View;

/**
 * Another click callback for CheckStatisticsActivity, separate from CheckStatisticsClickListener.
 * It holds the activity strongly.
 */
final class CheckStatisticsOtherClickListener implements View.OnClickListener {
  private final CheckStatisticsActivity activity;

  private CheckStatisticsOtherClickListener(CheckStatisticsActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CheckStatisticsActivity activity) {
    return new CheckStatisticsOtherClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.showDeptPicker(view);
  }
}
