/*
 * Sends an options picker selection to CheckStatisticsActivity.onDeptPicked rather than
 * onMonthPicked, so it belongs on the department picker. The three selected indices pass through
 * as given.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;

final class CheckStatisticsPickerListener
    implements OptionsPickerView.OnOptionsSelectListener {
  private final CheckStatisticsActivity activity;

  private CheckStatisticsPickerListener(CheckStatisticsActivity activity) {
    this.activity = activity;
  }

  public static OptionsPickerView.OnOptionsSelectListener create(CheckStatisticsActivity activity) {
    return new CheckStatisticsPickerListener(activity);
  }

  @Override
  public void onOptionsSelect(int options1, int option2, int options3) {
    activity.onDeptPicked(options1,option2,options3);
  }
}
