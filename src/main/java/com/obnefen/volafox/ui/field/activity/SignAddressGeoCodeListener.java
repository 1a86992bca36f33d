/*
 * Pairs a reverse geocoding result with the address string captured when the listener was made.
 * Both are passed to the sign address list activity's onReverseGeoCode.
 */
package com.obnefen.volafox.ui.field.activity;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obnefen.volafox.utils.location.GeoCoderHelper;

/**
 * SignAddressListActivity 逆向地理编码回调
 */
final class SignAddressGeoCodeListener implements GeoCoderHelper.ReverseGeoCodeCallback {

    private final SignAddressListActivity activity;
    /**
     * This is fixed per listener, so each instance delivers the address it was created with,
     * whatever the result holds.
     */
    private final String address;

    private SignAddressGeoCodeListener(SignAddressListActivity instance, String address) {
        activity = instance;
        this.address = address;
    }

    public static GeoCoderHelper.ReverseGeoCodeCallback create(SignAddressListActivity instance, String address) {
        return new SignAddressGeoCodeListener(instance, address);
    }

    @Override
    public void onReverseGeoCode(ReverseGeoCodeResult result) {
        // The address goes first and the result second; the result is not checked here.
        activity.onReverseGeoCode(address, result);
    }
}
