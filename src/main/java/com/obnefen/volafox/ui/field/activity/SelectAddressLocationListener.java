/*
 * Passes each location fix from LocationHelper to the select address activity's onLocate:
 * latitude, longitude and the full BDLocation, in that order.
 */
package com.obnefen.volafox.ui.field.activity;

import com.baidu.location.BDLocation;
import com.obnefen.volafox.utils.location.LocationHelper;

/**
 * 定位回调监听
 */
final class SelectAddressLocationListener implements LocationHelper.LocationCallback {

    private final SelectAddressActivity activity;

    private SelectAddressLocationListener(SelectAddressActivity instance) {
        activity = instance;
    }

    public static LocationHelper.LocationCallback create(SelectAddressActivity instance) {
        return new SelectAddressLocationListener(instance);
    }

    @Override
    public void onLocate(double latitude, double longitude, BDLocation location) {
        // The arguments go through unchanged; no fix is filtered out here.
        activity.onLocate(latitude, longitude, location);
    }
}
