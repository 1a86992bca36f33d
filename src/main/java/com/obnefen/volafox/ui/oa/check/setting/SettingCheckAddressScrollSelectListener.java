package com.obnefen.volafox.ui.oa.check.setting;

import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;

/**
 * A turn of the range wheel redraws the range circle on the map at once.
 */
final class SettingCheckAddressScrollSelectListener implements OptionsPickerView.OnScrollSelectListener {
  private final SettingCheckAddressActivity activity;

  private SettingCheckAddressScrollSelectListener(SettingCheckAddressActivity activity) {
    this.activity = activity;
  }

  public static OptionsPickerView.OnScrollSelectListener create(SettingCheckAddressActivity activity) {
    return new SettingCheckAddressScrollSelectListener(activity);
  }

  @Override
  public void onScrollSelect(int options1, int option2, int options3) {
    activity.onRangeSelected(options1);
  }
}
