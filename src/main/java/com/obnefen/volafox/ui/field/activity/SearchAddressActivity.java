/*
 * Looks up a typed address inside the city from the extras and lists the spot found plus the
 * places around it. search geocodes the trimmed text through geoCoder, and onGeoCode passes any
 * location on to reverseCoder, which is built with the first coordinates and reused for later
 * ones. onReverseGeoCode then refills places, the list the adapter draws from. A tap on a row
 * finishes with RESULT_OK and that row's latitude and longitude. The answer goes back only through
 * setResult, so the caller must have started this screen for a result.
 */
package com.obnefen.volafox.ui.field.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.keyboard.KeyboardUtils;
import com.obnefen.volafox.utils.location.GeoCoderHelper;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds an address typed in the city (extras address, city): where it is, and the places
 * around it. A tap on one returns its latitude and longitude as the result.
 */
public class SearchAddressActivity extends JYActivity {

    private EditText etSearch;
    private View emptyView;
    private String city;
    private GeoCoderHelper geoCoder;
    /**
     * Null until the first geocode that finds a location, which is why onDestroy checks it before
     * destroying.
     */
    private GeoCoderHelper reverseCoder;
    /**
     * Shared with the adapter by reference, so it is cleared and filled in place and then redrawn
     * with notifyDataSetChanged; replacing the list object would leave the adapter showing the old
     * one.
     */
    private final List<PoiInfo> places = new ArrayList<>();
    private CommonAdapter<PoiInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        setTitleText("搜索地址");
        // May be null; search then sends an empty city instead.
        city = getIntent().getStringExtra("city");
        etSearch = findView(R.id.et_search_address);
        emptyView = findView(R.id.tv_search_address_empty);
        findView(R.id.tv_search_address_go).setOnClickListener(SearchAddressClickListener.create(this));

        adapter = new CommonAdapter<PoiInfo>(getContext(), R.layout.item_address_place, places) {
            @Override
            protected void convert(ViewHolder holder, PoiInfo place, int position) {
                holder.setText(R.id.tv_place_name, place.name);
                holder.setText(R.id.tv_place_address, place.address);
                // Rows here carry no tick, since a tap returns at once rather than marking a
                // choice.
                holder.setVisible(R.id.iv_place_check, false);
            }
        };
        // The extras are doubles named latitude and longitude. The first row's location is the
        // reverse result's location, not a coordinate typed by the user.
        adapter.setOnItemClickListener((view, holder, place, position) -> {
            Intent data = new Intent();
            data.putExtra("latitude", place.location.latitude);
            data.putExtra("longitude", place.location.longitude);
            setResult(RESULT_OK, data);
            finish();
        });
        RecyclerView list = findView(R.id.rv_search_address);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        // Built before the prefilled search below runs, because search uses it; onDestroy destroys
        // it without a null check for the same reason.
        geoCoder = new GeoCoderHelper(SearchAddressGeoCodeListener.create(this));
        String address = getIntent().getStringExtra("address");
        // An address passed in is searched at once, so the list opens already filled.
        if (!TextUtils.isEmpty(address)) {
            etSearch.setText(address);
            search();
        }
    }

    @Override
    protected void onDestroy() {
        geoCoder.destroy();
        if (reverseCoder != null) {
            reverseCoder.destroy();
        }
        super.onDestroy();
    }

    void onClick(View view) {
        search();
    }

    private void search() {
        // Trimmed first, so input of only spaces becomes empty and gets the toast instead of a
        // lookup.
        String address = etSearch.getText().toString().trim();
        if (address.isEmpty()) {
            ToastUtils.showToastString(getContext(), "请输入地址");
            return;
        }
        KeyboardUtils.hideKeyboard(etSearch, getContext());
        geoCoder.geoCode(new GeoCodeOption().city(city == null ? "" : city).address(address));
    }

    void onGeoCode(GeoCodeResult result) {
        // With no location, the results of an earlier search are dropped and the empty view is
        // shown, so old places are not left under a new query.
        if (result.getLocation() == null) {
            places.clear();
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // The first hit creates the helper from its coordinates; later hits reuse it with a new
        // ReverseGeoCodeOption.
        if (reverseCoder == null) {
            reverseCoder = new GeoCoderHelper(result.getLocation().latitude, result.getLocation().longitude,
                    SearchAddressReverseGeoListener.create(this));
        } else {
            reverseCoder.reverseGeoCode(new ReverseGeoCodeOption().location(result.getLocation()));
        }
    }

    /** The address found comes first, then the places around it. */
    void onReverseGeoCode(ReverseGeoCodeResult result) {
        PoiInfo found = new PoiInfo();
        // Read from the box when the result arrives, so any edit made after the search shows up as
        // the first row's name.
        found.name = etSearch.getText().toString().trim();
        found.address = result.getAddress();
        found.location = result.getLocation();
        places.clear();
        places.add(found);
        if (result.getPoiList() != null) {
            places.addAll(result.getPoiList());
        }
        // Hides the empty view that a failed search may have left showing.
        emptyView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }
}
