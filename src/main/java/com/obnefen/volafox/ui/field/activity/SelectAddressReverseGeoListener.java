/*
 * Passes a reverse geocoding result from GeoCoderHelper to the select address activity's
 * onReverseGeoCode. It works alongside the location listener, which feeds the same activity's
 * onLocate.
 */
package com.obnefen.volafox.ui.field.activity;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obnefen.volafox.utils.location.GeoCoderHelper;

/**
 * 逆向地理编码回调监听
 */
final class SelectAddressReverseGeoListener implements GeoCoderHelper.ReverseGeoCodeCallback {

    private final SelectAddressActivity activity;

    private SelectAddressReverseGeoListener(SelectAddressActivity instance) {
        activity = instance;
    }

    public static GeoCoderHelper.ReverseGeoCodeCallback create(SelectAddressActivity instance) {
        return new SelectAddressReverseGeoListener(instance);
    }

    @Override
    public void onReverseGeoCode(ReverseGeoCodeResult result) {
        // The result is not checked, so the activity sees it exactly as delivered.
        activity.onReverseGeoCode(result);
    }
}
