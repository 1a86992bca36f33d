/*
 * Routes a view click to CheckStatisticsActivity.showMonthPicker with the clicked view. The
 * activity reference is final and is set once, through create.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import android.view.View;

final class CheckStatisticsClickListener implements View.OnClickListener {
  private final CheckStatisticsActivity activity;

  private CheckStatisticsClickListener(CheckStatisticsActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CheckStatisticsActivity activity) {
    return new CheckStatisticsClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.showMonthPicker(view);
  }
}
