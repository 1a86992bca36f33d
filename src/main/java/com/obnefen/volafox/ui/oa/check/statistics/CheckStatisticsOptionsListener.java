/*
 * Sends an options picker selection to CheckStatisticsActivity.onMonthPicked with the three
 * indices unchanged. The same activity gets department picks through
 * CheckStatisticsPickerListener, so each picker needs the matching listener.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;

final class CheckStatisticsOptionsListener
    implements OptionsPickerView.OnOptionsSelectListener {
  private final CheckStatisticsActivity activity;

  private CheckStatisticsOptionsListener(CheckStatisticsActivity activity) {
    this.activity = activity;
  }

  public static OptionsPickerView.OnOptionsSelectListener create(CheckStatisticsActivity activity) {
    return new CheckStatisticsOptionsListener(activity);
  }

  @Override
  public void onOptionsSelect(int options1, int option2, int options3) {
    activity.onMonthPicked(options1,option2,options3);
  }
}
