/*
 * Bridges LocationHelper's location callback to CheckInActivity.onLocated, passing the latitude,
 * longitude and raw BDLocation from the Baidu location SDK through unchanged; create is the only
 * way to build one.
 */
package com.obnefen.volafox.ui.oa.check;

import com.baidu.location.BDLocation;
import com.obnefen.volafox.utils.location.LocationHelper;

final class CheckInLocationListener implements LocationHelper.LocationCallback {
  private final CheckInActivity activity;

  private CheckInLocationListener(CheckInActivity activity) {
    this.activity = activity;
  }

  public static LocationHelper.LocationCallback create(CheckInActivity activity) {
    return new CheckInLocationListener(activity);
  }

  @Override
  public void onLocate(double latitude, double longitude, BDLocation location) {
    activity.onLocated(latitude, longitude, location);
  }
}
