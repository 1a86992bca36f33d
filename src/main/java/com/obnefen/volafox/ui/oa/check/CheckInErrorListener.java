/*
 * Passes location errors from LocationHelper, as an error code and a message, straight to
 * CheckInActivity.onLocateError; the private constructor means instances come only from create.
 */
package com.obnefen.volafox.ui.oa.check;

import com.obnefen.volafox.utils.location.LocationHelper;

final class CheckInErrorListener implements LocationHelper.LocationErrorCallback {
  private final CheckInActivity activity;

  private CheckInErrorListener(CheckInActivity activity) {
    this.activity = activity;
  }

  public static LocationHelper.LocationErrorCallback create(CheckInActivity activity) {
    return new CheckInErrorListener(activity);
  }

  @Override
  public void onError(int code, String message) {
    activity.onLocateError(code, message);
  }
}
