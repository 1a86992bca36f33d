/*
 * Passes the reverse geocoding result delivered through GeoCoderHelper's ReverseGeoCodeCallback to
 * the search address activity's onReverseGeoCode. It is the reverse counterpart of the geocode
 * listener for the same activity.
 */
package com.obnefen.volafox.ui.field.activity;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obnefen.volafox.utils.location.GeoCoderHelper;

/**
 * SearchAddressActivity 逆向地理编码回调
 */
final class SearchAddressReverseGeoListener implements GeoCoderHelper.ReverseGeoCodeCallback {

    private final SearchAddressActivity activity;

    private SearchAddressReverseGeoListener(SearchAddressActivity instance) {
        activity = instance;
    }

    public static GeoCoderHelper.ReverseGeoCodeCallback create(SearchAddressActivity instance) {
        return new SearchAddressReverseGeoListener(instance);
    }

    @Override
    public void onReverseGeoCode(ReverseGeoCodeResult result) {
        // Nothing is checked here, so whatever result the helper delivers reaches the activity as
        // is.
        activity.onReverseGeoCode(result);
    }
}
