/*
 * Reverse-geocode callback that pairs the result with the BDLocation given at creation and passes
 * both to LocationField.handleReverseGeocode. That method falls back to this location's own
 * address when the result holds no points of interest.
 */
package com.obnefen.volafox.ui.field.view;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obnefen.volafox.utils.location.GeoCoderHelper;

final class GeocodeCallbackAdapter implements GeoCoderHelper.ReverseGeoCodeCallback {
    private final LocationField owner;
    private final BDLocation location;

    private GeocodeCallbackAdapter(LocationField owner, BDLocation location) {
        this.owner = owner;
        this.location = location;
    }

    public static GeoCoderHelper.ReverseGeoCodeCallback create(LocationField owner, BDLocation location) {
        return new GeocodeCallbackAdapter(owner, location);
    }

    @Override
    public void onReverseGeoCode(ReverseGeoCodeResult reverseGeoCodeResult) {
        owner.handleReverseGeocode(location, reverseGeoCodeResult);
    }
}
