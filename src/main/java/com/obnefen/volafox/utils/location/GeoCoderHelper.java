package com.obnefen.volafox.utils.location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * One geocoder of a screen or field: addresses to points (geoCode) or points to addresses
 * (reverseGeoCode). Answers come on the main thread. Every forward answer is handed on (a failed
 * one has no location); a reverse one only when the point has an address.
 */
public class GeoCoderHelper {

    public interface GeoCodeCallback {
        void onGeoCode(GeoCodeResult result);
    }

    public interface ReverseGeoCodeCallback {
        void onReverseGeoCode(ReverseGeoCodeResult result);
    }

    private final GeoCoder geoCoder = GeoCoder.newInstance();
    private GeoCodeCallback geoCodeCallback;
    private ReverseGeoCodeCallback reverseCallback;

    public GeoCoderHelper(GeoCodeCallback callback) {
        geoCodeCallback = callback;
        listen();
    }

    /** Names the point at once, then each point given to reverseGeoCode. */
    public GeoCoderHelper(double latitude, double longitude, ReverseGeoCodeCallback callback) {
        reverseCallback = callback;
        listen();
        reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
    }

    private void listen() {
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (geoCodeCallback != null) {
                    geoCodeCallback.onGeoCode(result);
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (reverseCallback != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    reverseCallback.onReverseGeoCode(result);
                }
            }
        });
    }

    public void geoCode(GeoCodeOption option) {
        geoCoder.geocode(option);
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        geoCoder.reverseGeoCode(option);
    }

    public void destroy() {
        geoCoder.destroy();
    }
}
