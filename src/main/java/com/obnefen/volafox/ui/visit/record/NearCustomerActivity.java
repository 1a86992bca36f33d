/*
 * Shows customers around one point, filtered by the search box's text; the point is the one the
 * intent gives, or a device fix when both coordinates are 0. latitude and longitude are shared:
 * locate() leads to onNearCustomerLocation, which overwrites them and loads the list, and the
 * search and relocate buttons rerun loading or locating. emptyView covers the list while loading,
 * on error and when nothing is found. Picking a row or using the typed name posts the chosen bean
 * and closes the screen.
 */
package com.obnefen.volafox.ui.visit.record;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.NearCustomerBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.location.LocationHelper;
import com.obnefen.volafox.utils.number.JsonUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近客户: the customers near the visit's position (lat, lng; else the device's fix), nearest
 * first, searched by name (customerName, the field's text, to begin with). A tap, or a typed name
 * taken as it is, answers a NearCustomerBean on the bus "ACTION_NEAR_CUSTOMER_NAME".
 */
public class NearCustomerActivity extends JYActivity {

    /**
     * Search centre; 0 for both means none was given, since 0 is also getDoubleExtra's default
     * when the intent lacks lat or lng.
     */
    private double latitude;
    private double longitude;
    private EditText etSearch;
    private CommonLoadingDataPage emptyView;
    private LocationHelper locationHelper;
    /**
     * Shared with the adapter, which holds this same list, so loads clear and refill it in place
     * rather than replacing it.
     */
    private final List<NearCustomerBean> customers = new ArrayList<>();
    private CommonAdapter<NearCustomerBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_customer);
        setTitleText("附近客户");
        latitude = getIntent().getDoubleExtra("lat", 0);
        longitude = getIntent().getDoubleExtra("lng", 0);
        etSearch = findView(R.id.et_near_search);
        etSearch.setText(getIntent().getStringExtra("customerName"));
        emptyView = findView(R.id.ld_near_empty);
        findView(R.id.tv_near_search).setOnClickListener(NearCustomerClickListener.create(this));
        findView(R.id.tv_near_relocate).setOnClickListener(NearCustomerButtonClickListener.create(this));
        findView(R.id.tv_near_use_name).setOnClickListener(NearCustomerAddByNameClickListener.create(this));

        adapter = new CommonAdapter<NearCustomerBean>(getContext(), R.layout.item_near_customer, customers) {
            @Override
            protected void convert(ViewHolder holder, NearCustomerBean customer, int position) {
                holder.setText(R.id.tv_near_name, customer.getCustomerName());
                holder.setText(R.id.tv_near_address, customer.getAddress());
                // Under 1000 the number shows with an m; from 1000 it is divided by 1000 and shown
                // with one decimal, so 1234 shows as 1.2km.
                holder.setText(R.id.tv_near_distance, customer.getDistance() < 1000 ? customer.getDistance() + "m"
                        : String.format("%.1fkm", customer.getDistance() / 1000.0));
            }
        };
        adapter.setOnItemClickListener(NearCustomerItemClickListener.create(this));
        RecyclerView list = findView(R.id.rv_near_customer);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        // Only both being exactly 0 triggers locating; a point with just one coordinate at 0 is
        // still used as given.
        if (latitude == 0 && longitude == 0) {
            locate();
        } else {
            loadCustomers();
        }
    }

    @Override
    protected void onDestroy() {
        // locate() may never have run, so the helper can still be null.
        if (locationHelper != null) {
            locationHelper.stop();
        }
        super.onDestroy();
    }

    private void locate() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoadingPage();
        // The first call only builds the helper with this screen's listener and does not call
        // start(); later calls restart the same helper, which onNearCustomerLocation stopped.
        if (locationHelper == null) {
            locationHelper = new LocationHelper(getContext(), NearCustomerLocationListener.create(this));
        } else {
            locationHelper.start();
        }
    }

    private void loadCustomers() {
        Map<String, String> params = new HashMap<>();
        params.put("lat", latitude + "");
        params.put("lng", longitude + "");
        // The trimmed box text is the keyword; an empty box sends an empty keyword.
        params.put("keyword", etSearch.getText().toString().trim());
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoadingPage();
        RetrofitHelper.execute(ApiClient.getService().visitRecordGetNearCustomers(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                customers.clear();
                customers.addAll(JsonUtils.parseList(data, NearCustomerBean.class));
                adapter.notifyDataSetChanged();
                // The empty page is prepared either way, but the overlay stays only when the
                // answer had no customers.
                emptyView.showEmptyPage();
                emptyView.setVisibility(customers.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The overlay stays with the error page; the list behind it keeps the previous
                // results.
                emptyView.showErrorPage();
            }
        });
    }

    void onNearCustomerLocation(double latitude, double longitude, BDLocation location) {
        // Stopped at the first fix, so each locate() yields one position and one load.
        locationHelper.stop();
        this.latitude = latitude;
        this.longitude = longitude;
        loadCustomers();
    }

    /** 搜索 */
    void onNearCustomerClick(View view) {
        loadCustomers();
    }

    /** 重新定位 */
    void onNearCustomerButtonClick(View view) {
        locate();
    }

    /** The typed name as the customer, for one not in the customer list. */
    void onAddByNameClick(View view) {
        String name = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToastString(getContext(), "请输入客户名称");
            return;
        }
        NearCustomerBean customer = new NearCustomerBean();
        // Only the name and an empty id are set on this bean, unlike the server's rows that a tap
        // on the list posts.
        customer.setId("");
        customer.setCustomerName(name);
        eventBus.post("ACTION_NEAR_CUSTOMER_NAME", customer);
        finish();
    }

    void onNearCustomerItemClick(View view, RecyclerView.ViewHolder holder, NearCustomerBean customer, int position) {
        eventBus.post("ACTION_NEAR_CUSTOMER_NAME", customer);
        finish();
    }
}
