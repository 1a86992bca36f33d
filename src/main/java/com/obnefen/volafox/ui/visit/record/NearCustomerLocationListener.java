/*
 * Delivers each LocationHelper fix to NearCustomerActivity.onNearCustomerLocation, passing both
 * coordinates and the raw BDLocation on unchanged.
 */
package com.obnefen.volafox.ui.visit.record;

import com.baidu.location.BDLocation;
import com.obnefen.volafox.utils.location.LocationHelper;

final class NearCustomerLocationListener implements LocationHelper.LocationCallback {
    /**
     * A strong reference, so the activity stays reachable for as long as whoever holds this
     * callback keeps it.
     */
    private final NearCustomerActivity activity;

    private NearCustomerLocationListener(NearCustomerActivity activity) {
        this.activity = activity;
    }

    public static LocationHelper.LocationCallback create(NearCustomerActivity activity) {
        return new NearCustomerLocationListener(activity);
    }

    @Override
    public void onLocate(double latitude, double longitude, BDLocation bdLocation) {
        // Latitude comes before longitude in both signatures. Swapping them here would mix up the
        // coordinates.
        activity.onNearCustomerLocation(latitude, longitude, bdLocation);
    }

}
