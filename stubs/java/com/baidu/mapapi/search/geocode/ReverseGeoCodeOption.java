/*
 * Stand-in for the Baidu search SDK, which no registry serves here (README: "Stand-ins"): the
 * point a reverse geocoding names.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
