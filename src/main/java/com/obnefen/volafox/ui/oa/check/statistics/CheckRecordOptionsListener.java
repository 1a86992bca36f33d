/*
 * Relays an options picker selection to CheckRecordActivity.onMonthPicked, handing on the three
 * selected indices in the order the picker reports them. Instances come only from create.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;

final class CheckRecordOptionsListener
    implements OptionsPickerView.OnOptionsSelectListener {
  private final CheckRecordActivity activity;

  private CheckRecordOptionsListener(CheckRecordActivity activity) {
    this.activity = activity;
  }

  public static OptionsPickerView.OnOptionsSelectListener create(CheckRecordActivity activity) {
    return new CheckRecordOptionsListener(activity);
  }

  @Override
  public void onOptionsSelect(int options1, int option2, int options3) {
    activity.onMonthPicked(options1,option2,options3);
  }
}
