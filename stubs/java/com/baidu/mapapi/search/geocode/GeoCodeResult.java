/*
 * Stand-in for the Baidu search SDK, which no registry serves here (README: "Stand-ins"): where an
 * address is. Not found: error RESULT_NOT_FOUND and no location.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    LatLng location;
    String address;

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }
}
