/*
 * Passes the options picker's selection to CheckRecordDetailActivity.onDatePicked, with the three
 * selected indices unchanged and in the same order. The constructor is private, so create is the
 * only way to build one.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;

final class CheckRecordDetailOptionsListener
    implements OptionsPickerView.OnOptionsSelectListener {
  private final CheckRecordDetailActivity activity;

  private CheckRecordDetailOptionsListener(CheckRecordDetailActivity activity) {
    this.activity = activity;
  }

  public static OptionsPickerView.OnOptionsSelectListener create(CheckRecordDetailActivity activity) {
    return new CheckRecordDetailOptionsListener(activity);
  }

  @Override
  public void onOptionsSelect(int options1, int option2, int options3) {
    activity.onDatePicked(options1,option2,options3);
  }
}
