/*
 * Stand-in for the Baidu map SDK, a renderer which no registry serves here (README: "Stand-ins"):
 * a change of the map's status.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    private final LatLng target;
    private final Float zoom;
    private final float zoomBy;

    MapStatusUpdate(LatLng target, Float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    MapStatus apply(MapStatus status) {
        float newZoom = zoom != null ? zoom : status.zoom + zoomBy;
        newZoom = Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, newZoom));
        return new MapStatus(target != null ? target : status.target, newZoom);
    }
}
