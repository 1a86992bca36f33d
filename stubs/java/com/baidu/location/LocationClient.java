/*
 * Stand-in for the Baidu location SDK, a device which no registry serves here (README:
 * "Stand-ins"). The fix comes from the setting volafox.location (a system property)
 * "latitude,longitude[,address]", by default the Civic Center in Shenzhen; "none" gives no fix.
 * Its address parts are named by the geocoding stand-in, as the real SDK asks Baidu's server.
 * One fix after start() and after each requestLocation(), later, on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String KEY_LOCATION = "volafox.location";
    private static final String DEFAULT_LOCATION = "22.543096,114.057865";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private GeoCoder geoCoder;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a fix; 0 when asked, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        String setting = System.getProperty(KEY_LOCATION, DEFAULT_LOCATION).trim();
        if ("none".equals(setting)) {
            handler.post(() -> deliver(new BDLocation(BDLocation.TypeCriteriaException, 0, 0,
                    new Address("", "", "", "", ""))));
            return 0;
        }
        String[] parts = setting.split(",", 3);
        double latitude = Double.parseDouble(parts[0].trim());
        double longitude = Double.parseDouble(parts[1].trim());
        String given = parts.length > 2 ? parts[2].trim() : null;
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
        }
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                Address address;
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    ReverseGeoCodeResult.AddressComponent detail = result.getAddressDetail();
                    address = new Address(given != null ? given : result.getAddress(),
                            detail.province, detail.city, detail.district, detail.street);
                } else {
                    address = new Address(given != null ? given : "", "", "", "", "");
                }
                deliver(new BDLocation(BDLocation.TypeNetWorkLocation, latitude, longitude, address));
            }
        });
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
        return 0;
    }

    private void deliver(BDLocation location) {
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
