/*
 * Stand-in for the Baidu search SDK, which no registry serves here (README: "Stand-ins"): where a
 * GeoCoder's answers go.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
