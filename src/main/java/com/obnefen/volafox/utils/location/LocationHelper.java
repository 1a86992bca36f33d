/*
 * Wraps one LocationClient. The constructor registers a listener that passes every report to
 * onFix, then starts the client at once. start() asks a running client for another fix, or starts
 * a stopped one. onFix sorts reports by type: GPS and network fixes reach callback; every other
 * type reaches errorCallback, or only the log when none was given.
 */
package com.obnefen.volafox.utils.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.obnefen.volafox.utils.Logger;

/**
 * Locates the device: one fix when made, and one more after each start(); stop() ends it. Fixes
 * and failures come on the main thread.
 */
public class LocationHelper {

    public interface LocationCallback {
        void onLocate(double latitude, double longitude, BDLocation location);
    }

    public interface LocationErrorCallback {
        void onError(int code, String message);
    }

    private final LocationClient client;
    private final LocationCallback callback;
    private final LocationErrorCallback errorCallback;

    public LocationHelper(Context context, LocationCallback callback) {
        this(context, callback, null);
    }

    public LocationHelper(Context context, LocationCallback callback, LocationErrorCallback errorCallback) {
        this.callback = callback;
        this.errorCallback = errorCallback;
        // The application context keeps the client from holding on to the screen that made the
        // helper.
        client = new LocationClient(context.getApplicationContext());
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                onFix(location);
            }
        });
        start();
    }

    public void start() {
        // A running client only needs requestLocation to report again; a stopped one, as after
        // stop(), has to be started.
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    public void stop() {
        client.stop();
    }

    private void onFix(BDLocation location) {
        int type = location.getLocType();
        // Only these two types count as a fix; each other type takes the failure path, with the
        // type as its code.
        if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
            callback.onLocate(location.getLatitude(), location.getLongitude(), location);
        } else if (errorCallback != null) {
            // The message is the same for every failure; the code is what tells failures apart.
            errorCallback.onError(type, "定位失败，请检查定位权限和网络");
        } else {
            Logger.warn("定位失败: " + type);
        }
    }
}
