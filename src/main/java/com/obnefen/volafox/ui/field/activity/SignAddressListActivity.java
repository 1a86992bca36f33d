/*
 * Finds the places around the device's position and lets the user pick one for the check-in field.
 * LocationHelper reports a fix to onLocate, which starts a reverse geocode through GeoCoderHelper.
 * Its answer reaches onReverseGeoCode, which refills the places list the adapter reads and hides
 * the loading view. The relocate button restarts locating. A tap on a row posts the chosen place
 * and closes the screen. Callbacks arrive through listeners built from this activity by the
 * SignAddress*.create(this) helpers, and onDestroy stops the locator and releases the last
 * geocoder.
 */
package com.obnefen.volafox.ui.field.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.PoiBean;
import com.obnefen.volafox.utils.location.GeoCoderHelper;
import com.obnefen.volafox.utils.location.LocationHelper;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The places near the device's fix, for the check-in location field; ADDRESS, the text the field
 * shows ("name(address)"), marks the one chosen now. A tap answers the PoiInfo on the bus
 * "ACTION_CLICK_LOCATION_ADDRESS_" + FIELD_NAME.
 */
public class SignAddressListActivity extends JYActivity {

    private LocationHelper locationHelper;
    /**
     * The geocoder of the latest fix. It is null until the first fix, replaced (the old one
     * destroyed) on each fix, and destroyed in onDestroy.
     */
    private GeoCoderHelper geoCoder;
    /**
     * The adapter's backing list: onReverseGeoCode clears and refills this same instance, then
     * notifies the adapter.
     */
    private final List<PoiBean> places = new ArrayList<>();
    private CommonAdapter<PoiBean> adapter;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_address_list);
        setTitleText("选择地点");
        loadingView = findView(R.id.tv_sign_address_loading);
        findView(R.id.tv_sign_address_relocate).setOnClickListener(SignAddressClickListener.create(this));

        adapter = new CommonAdapter<PoiBean>(getContext(), R.layout.item_address_place, places) {
            @Override
            protected void convert(ViewHolder holder, PoiBean bean, int position) {
                PoiInfo place = bean.getPoiInfo();
                // A place with no name shows its address as the title and an empty second line, as
                // the fallback place of onReverseGeoCode does.
                holder.setText(R.id.tv_place_name, TextUtils.isEmpty(place.name) ? place.address : place.name);
                holder.setText(R.id.tv_place_address, TextUtils.isEmpty(place.name) ? "" : place.address);
                holder.setVisible(R.id.iv_place_check, bean.isChecked());
            }
        };
        adapter.setOnItemClickListener(SignAddressItemClickListener.create(this));
        RecyclerView list = findView(R.id.rv_sign_address);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        locationHelper = new LocationHelper(getContext(), SignAddressLocationListener.create(this));
    }

    @Override
    protected void onDestroy() {
        locationHelper.stop();
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        super.onDestroy();
    }

    /** 重新定位 */
    void onClick(View view) {
        loadingView.setVisibility(View.VISIBLE);
        locationHelper.start();
    }

    void onLocate(double latitude, double longitude, BDLocation location) {
        // Stopping after the fix means one locate request yields one geocode; the relocate button
        // starts locating again.
        locationHelper.stop();
        // Releases the geocoder left from an earlier fix before replacing it.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        // The fix's own address text travels with the listener so onReverseGeoCode can use it for
        // the fallback place.
        geoCoder = new GeoCoderHelper(latitude, longitude, SignAddressGeoCodeListener.create(this, location.getAddrStr()));
    }

    /** The places around the fix; without any, the fix's own address. */
    void onReverseGeoCode(String address, ReverseGeoCodeResult result) {
        List<PoiInfo> found = new ArrayList<>();
        if (result.getPoiList() != null) {
            found.addAll(result.getPoiList());
        }
        // With no places found, one nameless place is built from the fix so the list is never
        // empty.
        if (found.isEmpty()) {
            PoiInfo fix = new PoiInfo();
            fix.name = "";
            fix.address = TextUtils.isEmpty(address) ? result.getAddress() : address;
            fix.location = result.getLocation();
            found.add(fix);
        }
        String shown = getIntent().getStringExtra("ADDRESS");
        places.clear();
        for (PoiInfo place : found) {
            // Rebuilds the text the field shows so the place matching the ADDRESS extra gets
            // checked. For example, name "Gate A" and address "No. 1 Road" give "Gate A(No. 1
            // Road)". With no ADDRESS extra, shown is null and equals returns false, so no place
            // is checked.
            String text = TextUtils.isEmpty(place.name) ? place.address : place.name + "(" + place.address + ")";
            places.add(new PoiBean(place, text.equals(shown)));
        }
        loadingView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    void onItemClick(View view, RecyclerView.ViewHolder holder, PoiBean bean, int position) {
        // The action name ends with the FIELD_NAME extra, so each field that opened this screen
        // gets its own action.
        eventBus.post("ACTION_CLICK_LOCATION_ADDRESS_" + getIntent().getStringExtra("FIELD_NAME"), bean.getPoiInfo());
        finish();
    }
}
