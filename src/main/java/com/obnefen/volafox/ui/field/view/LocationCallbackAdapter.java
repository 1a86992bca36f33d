/*
 * Location callback that forwards each fix, its two coordinates and the BDLocation, to
 * LocationField.handleLocation, which treats the first value as latitude and the second as
 * longitude.
 */
package com.obnefen.volafox.ui.field.view;

import com.baidu.location.BDLocation;
import com.obnefen.volafox.utils.location.LocationHelper;

final class LocationCallbackAdapter implements LocationHelper.LocationCallback {
    private final LocationField owner;

    private LocationCallbackAdapter(LocationField owner) {
        this.owner = owner;
    }

    public static LocationHelper.LocationCallback create(LocationField owner) {
        return new LocationCallbackAdapter(owner);
    }

    @Override
    public void onLocate(double v, double v1, BDLocation bdLocation) {
        owner.handleLocation(v, v1, bdLocation);
    }
}
