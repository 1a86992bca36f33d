/*
 * Hands the forward geocoding result delivered through GeoCoderHelper's GeoCodeCallback to the
 * search address activity's onGeoCode, unchanged.
 */
package com.obnefen.volafox.ui.field.activity;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.obnefen.volafox.utils.location.GeoCoderHelper;

/**
 * SearchAddressActivity 正向地理编码回调
 */
final class SearchAddressGeoCodeListener implements GeoCoderHelper.GeoCodeCallback {

    private final SearchAddressActivity activity;

    private SearchAddressGeoCodeListener(SearchAddressActivity instance) {
        activity = instance;
    }

    public static GeoCoderHelper.GeoCodeCallback create(SearchAddressActivity instance) {
        return new SearchAddressGeoCodeListener(instance);
    }

    @Override
    public void onGeoCode(GeoCodeResult result) {
        // No check is made here, so a failed or empty result reaches onGeoCode as delivered.
        activity.onGeoCode(result);
    }
}
