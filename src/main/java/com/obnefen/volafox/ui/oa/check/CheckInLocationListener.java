package com.obnefen.volafox.ui.oa.check;

import com.baidu.location.BDLocation;
import com.obnefen.volafox.utils.location.LocationHelper;

final class CheckInLocationListener implements LocationHelper.LocationCallback {
  private final CheckInActivity activity;

  private CheckInLocationListener(CheckInActivity activity) {
    this.activity = activity;
  }

  public static LocationHelper.LocationCallback a(CheckInActivity activity) {
    return new CheckInLocationListener(activity);
  }

  @Override
  public void onLocated(double latitude, double longitude, BDLocation location) {
    CheckInActivity.access$4100(activity, latitude, longitude, location);
  }
}
