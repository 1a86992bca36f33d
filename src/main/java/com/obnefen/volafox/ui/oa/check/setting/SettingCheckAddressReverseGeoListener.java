package com.obnefen.volafox.ui.oa.check.setting;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obnefen.volafox.utils.location.GeoCoderHelper;

/**
 * Sends reverse-geocode results to the activity's handler. The listener keeps a strong
 * reference to the activity for as long as GeoCoderHelper holds it.
 */
final class SettingCheckAddressReverseGeoListener implements GeoCoderHelper.ReverseGeoCodeCallback {
  private final SettingCheckAddressActivity activity;

  private SettingCheckAddressReverseGeoListener(SettingCheckAddressActivity activity) {
    this.activity = activity;
  }

  public static GeoCoderHelper.ReverseGeoCodeCallback create(SettingCheckAddressActivity activity) {
    return new SettingCheckAddressReverseGeoListener(activity);
  }

  @Override
  public void onReverseGeoCode(ReverseGeoCodeResult result) {
    activity.onReverseGeoCodeResult(result);
  }
}
