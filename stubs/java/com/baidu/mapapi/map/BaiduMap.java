/*
 * Stand-in for the Baidu map SDK, a renderer which no registry serves here (README: "Stand-ins"):
 * the map's state and overlays. A change of state is told to the listener later, on the main
 * thread, as the real map does once it has moved.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private OnMapStatusChangeListener listener;
    private boolean myLocationEnabled;

    BaiduMap() {
    }

    /**
     * This stub only stores the flag and draws no location layer, unlike the real map, which shows
     * the device's position.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.apply(status);
        final MapStatus changed = status;
        final OnMapStatusChangeListener told = listener;
        if (told != null) {
            handler.post(() -> {
                told.onMapStatusChangeStart(changed);
                told.onMapStatusChangeStart(changed, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
                told.onMapStatusChange(changed);
                told.onMapStatusChangeFinish(changed);
            });
        }
    }

    /**
     * The real map animates to the new status; this stub jumps there at once, exactly as
     * setMapStatus does.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
    }
}
