/*
 * Receives location fixes from LocationHelper and hands the latitude, the longitude and the full
 * BDLocation, in that order and unchanged, to SettingCheckAddressActivity.onLocationReceived; the
 * private constructor leaves create as the way to build one.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import com.baidu.location.BDLocation;
import com.obnefen.volafox.utils.location.LocationHelper;

/**
 * Sends location fixes to SettingCheckAddressActivity.onLocationReceived.
 */
final class SettingCheckAddressLocationListener implements LocationHelper.LocationCallback {
  private final SettingCheckAddressActivity activity;

  private SettingCheckAddressLocationListener(SettingCheckAddressActivity activity) {
    this.activity = activity;
  }

  public static LocationHelper.LocationCallback create(SettingCheckAddressActivity activity) {
    return new SettingCheckAddressLocationListener(activity);
  }

  @Override
  public void onLocate(double latitude, double longitude, BDLocation location) {
    activity.onLocationReceived(latitude, longitude, location);
  }
}
