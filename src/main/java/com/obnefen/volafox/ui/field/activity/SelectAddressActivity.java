/*
 * Lets the user pick a spot on the map for an address field. Coordinates from the extras are shown
 * at once; if both are zero, a LocationHelper fix is awaited and onLocate shows that instead.
 * showPoint draws one marker, zooms to it and reverse-geocodes it. onReverseGeoCode fills places,
 * sets chosen and pcdAppend, and a row tap only moves chosen and redraws the ticks. The confirm
 * button builds an AddressInfoBean from chosen and pcdAppend and posts it on the event bus. chosen
 * stays null until the first reverse result, so an early confirm only shows a toast.
 */
package com.obnefen.volafox.ui.field.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.AddressInfoBean;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.location.GeoCoderHelper;
import com.obnefen.volafox.utils.location.LocationHelper;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The map screen of the address field: the point it had (latitude, longitude; else the device's
 * fix) on the map, its address and the places around it. 确定 answers the chosen one as an
 * AddressInfoBean on the bus "SELECT_SELECT_ADDRESS" + FIELD_NAME.
 */
public class SelectAddressActivity extends JYActivity {

    private MapView mapView;
    private BaiduMap baiduMap;
    private LocationHelper locationHelper;
    private GeoCoderHelper geoCoder;
    private final List<PoiInfo> places = new ArrayList<>();
    private CommonAdapter<PoiInfo> adapter;
    /**
     * Held by reference and compared with == in convert, so it must be one of the objects in
     * places for its tick to show.
     */
    private PoiInfo chosen;
    /**
     * Province, city and district joined with dashes, for example A-B-C; it stays empty until the
     * first reverse result.
     */
    private String pcdAppend = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        setTitleText("选择地址");
        mapView = findView(R.id.mv_select_address);
        baiduMap = mapView.getMap();
        findView(R.id.iv_select_address_locate).setOnClickListener(SelectAddressClickListener.create(this));
        findView(R.id.btn_select_address_confirm).setOnClickListener(SelectAddressClickListener.create(this));

        adapter = new CommonAdapter<PoiInfo>(getContext(), R.layout.item_address_place, places) {
            @Override
            protected void convert(ViewHolder holder, PoiInfo place, int position) {
                holder.setText(R.id.tv_place_name, place.name);
                holder.setText(R.id.tv_place_address, place.address);
                // Identity check: exactly one row is ticked, the object held in chosen.
                holder.setVisible(R.id.iv_place_check, place == chosen);
            }
        };
        adapter.setOnItemClickListener((view, holder, place, position) -> {
            chosen = place;
            adapter.notifyDataSetChanged();
        });
        RecyclerView list = findView(R.id.rv_select_address);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        // Zero is the default, so a missing extra and the point (0, 0) both count as no point.
        // Latitude 0 with longitude 116 is still shown, because only both being zero triggers the
        // location lookup.
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        if (latitude != 0 || longitude != 0) {
            showPoint(latitude, longitude);
        } else {
            // The fix arrives in onLocate, which stops this helper.
            locationHelper = new LocationHelper(getContext(), SelectAddressLocationListener.create(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Either helper may never have been made: locationHelper only when a fix was needed or the
        // locate button was tapped, geoCoder only after showPoint.
        if (locationHelper != null) {
            locationHelper.stop();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    /** Marks the point on the map and asks for its address and the places around it. */
    private void showPoint(double latitude, double longitude) {
        LatLng point = new LatLng(latitude, longitude);
        // Removes the previous marker, so the map shows only the current point.
        baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_marker)));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 17));
        // Made with the first point; later points reuse it through reverseGeoCode.
        if (geoCoder == null) {
            geoCoder = new GeoCoderHelper(latitude, longitude, SelectAddressReverseGeoListener.create(this));
        } else {
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
        }
    }

    void onLocate(double latitude, double longitude, BDLocation location) {
        // Stopped after one fix so later fixes do not move the map away from the point shown; the
        // locate button starts it again.
        locationHelper.stop();
        showPoint(latitude, longitude);
    }

    /**
     * The point's own address comes first, then the places around it; the one the field had
     * ("address") starts chosen, else the point.
     */
    void onReverseGeoCode(ReverseGeoCodeResult result) {
        ReverseGeoCodeResult.AddressComponent detail = result.getAddressDetail();
        // The detail must be present; a result without it would fail here before the list is
        // filled.
        pcdAppend = detail.province + "-" + detail.city + "-" + detail.district;
        PoiInfo point = new PoiInfo();
        // The point itself has no name of its own, so its address serves as both the title and the
        // second line of its row.
        point.name = result.getAddress();
        point.address = result.getAddress();
        point.location = result.getLocation();
        places.clear();
        places.add(point);
        if (result.getPoiList() != null) {
            places.addAll(result.getPoiList());
        }
        // The point is chosen by default; the loop below may replace it.
        chosen = point;
        String address = getIntent().getStringExtra("address");
        // Matching is by exact address text, with no break, so when several places share the
        // address the last one wins. An empty or missing address extra keeps the point chosen.
        for (PoiInfo place : places) {
            if (!TextUtils.isEmpty(address) && address.equals(place.address)) {
                chosen = place;
            }
        }
        adapter.notifyDataSetChanged();
    }

    void onClick(View view) {
        // The first tap builds the helper, which starts it; later taps restart the helper that
        // onLocate stopped.
        if (view.getId() == R.id.iv_select_address_locate) {
            if (locationHelper == null) {
                locationHelper = new LocationHelper(getContext(), SelectAddressLocationListener.create(this));
            } else {
                locationHelper.start();
            }
        } else if (view.getId() == R.id.btn_select_address_confirm) {
            // Nothing to answer before the first reverse result; the toast asks the user to wait.
            if (chosen == null) {
                ToastUtils.showToastString(getContext(), "正在获取地址，请稍候");
                return;
            }
            AddressInfoBean info = new AddressInfoBean();
            info.setPcdAppend(pcdAppend);
            info.setLat(chosen.location.latitude);
            info.setLng(chosen.location.longitude);
            info.setMarkAddress(chosen.address);
            // The key ends with FIELD_NAME, so only the field that opened this screen reacts to
            // the answer.
            eventBus.post("SELECT_SELECT_ADDRESS" + getIntent().getStringExtra("FIELD_NAME"), info);
            finish();
        }
    }
}
