/*
 * Stand-in for the Baidu map SDK, a renderer which no registry serves here (README: "Stand-ins"):
 * where the map looks and how near.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
