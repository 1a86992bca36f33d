/*
 * Passes each location fix from LocationHelper to the sign address list activity's onLocate as
 * latitude, longitude and the BDLocation, in that order.
 */
package com.obnefen.volafox.ui.field.activity;

import com.baidu.location.BDLocation;
import com.obnefen.volafox.utils.location.LocationHelper;

/**
 * SignAddressListActivity 定位回调
 */
final class SignAddressLocationListener implements LocationHelper.LocationCallback {

    private final SignAddressListActivity activity;

    private SignAddressLocationListener(SignAddressListActivity instance) {
        activity = instance;
    }

    public static LocationHelper.LocationCallback create(SignAddressListActivity instance) {
        return new SignAddressLocationListener(instance);
    }

    @Override
    public void onLocate(double latitude, double longitude, BDLocation address) {
        // No filtering happens here; the values reach the activity exactly as the helper delivers
        // them.
        activity.onLocate(latitude, longitude, address);
    }
}
