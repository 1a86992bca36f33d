package com.obnefen.volafox.ui.oa.check.setting;

import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;

/**
 * 确定 on the range picker: the chosen range is taken, then the address is saved and sent back.
 */
final class SettingCheckAddressOptionsSelectListener implements OptionsPickerView.OnOptionsSelectListener {
  private final SettingCheckAddressActivity activity;

  private SettingCheckAddressOptionsSelectListener(SettingCheckAddressActivity activity) {
    this.activity = activity;
  }

  public static OptionsPickerView.OnOptionsSelectListener create(SettingCheckAddressActivity activity) {
    return new SettingCheckAddressOptionsSelectListener(activity);
  }

  @Override
  public void onOptionsSelect(int options1, int option2, int options3) {
    activity.onRangeSelected(options1);
    activity.saveResult(options1, option2, options3);
  }
}
