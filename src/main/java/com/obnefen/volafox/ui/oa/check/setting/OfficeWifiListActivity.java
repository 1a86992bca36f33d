/*
 * Shows every Wi-Fi the server returns from attenceGetAllPlanWiFi, merged with those handed over
 * in the wifis extra and any added here, and lets the user tick them; 确定 posts the ticked ones as
 * ACTION_CHECK_WIFI_RESULT. Ticks are kept apart from the list, as a set of lower-cased MACs, so a
 * reload keeps them and letter case does not matter. given holds every Wi-Fi from the extra or
 * added here, and each reload merges it back after the server's list. New Wi-Fis come from the
 * connected network or as ACTION_ADD_CHECK_WIFI from AddCheckWifiActivity.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.utils.NetworkUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 办公Wi-Fi: the office Wi-Fis the company's attendance knows, those of the setting (extra wifis)
 * ticked; a tap ticks or unticks one. The phone's own Wi-Fi is added with one tap, another one
 * typed on AddCheckWifiActivity. 确定 sends the ticked ones back to the setting.
 */
public class OfficeWifiListActivity extends JYActivity {

    private LRecyclerView recyclerView;
    private TextView tvCurrentWifi;
    private final ArrayList<JSONObject> wifis = new ArrayList<>();
    /** The MAC addresses of the ticked Wi-Fis. */
    private final Set<String> ticked = new HashSet<>();
    /**
     * The extra's Wi-Fis plus those added here, merged again after each load so they stay listed
     * even when the server's answer omits them.
     */
    private final ArrayList<JSONObject> given = new ArrayList<>();
    private CommonAdapter<JSONObject> adapter;
    /**
     * Name at index 0 and MAC at index 1, read once in onCreate; null when no Wi-Fi is connected,
     * which turns the one-tap add into a no-op.
     */
    private String[] currentWifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_wifi_list);
        setTitleText("办公Wi-Fi");
        setRightButton("确定", null, OfficeWifiSureClickListener.create(this));
        try {
            JSONArray array = new JSONArray(getIntent().getStringExtra("wifis"));
            for (int i = 0; i < array.length(); i++) {
                given.add(array.getJSONObject(i));
                // Ticks are keyed by the lower-cased MAC, so A0:B1:C2:D3:E4:F5 and
                // a0:b1:c2:d3:e4:f5 count as one Wi-Fi.
                ticked.add(array.getJSONObject(i).optString("wifiMac").toLowerCase());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tvCurrentWifi = findView(R.id.tv_current_wifi);
        currentWifi = NetworkUtils.getConnectedWifi(this);
        tvCurrentWifi.setText(currentWifi == null ? "当前未连接Wi-Fi" : "添加当前Wi-Fi：" + currentWifi[0]);
        tvCurrentWifi.setOnClickListener(OfficeWifiCurrentClickListener.create(this));
        findView(R.id.tv_add_wifi).setOnClickListener(OfficeWifiClickListener.create(this));
        adapter = new CommonAdapter<JSONObject>(this, R.layout.item_home_simple, wifis) {
            @Override
            protected void convert(ViewHolder holder, JSONObject wifi, int position) {
                holder.setText(R.id.tv_simple_title, wifi.optString("wifiName"));
                holder.setText(R.id.tv_simple_subtitle, wifi.optString("wifiMac"));
                // A row shows 已选 when its lower-cased MAC is in ticked.
                holder.setText(R.id.tv_simple_right, ticked.contains(wifi.optString("wifiMac").toLowerCase()) ? "已选" : "");
            }
        };
        LRecyclerViewAdapter wrapper = new LRecyclerViewAdapter(adapter);
        wrapper.setOnItemClickListener(OfficeWifiItemClickListener.create(this));
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(wrapper);
        recyclerView.setLoadMoreEnabled(false);
        // load runs as the list's refresh action.
        recyclerView.setOnRefreshListener(this::load);
        // A Wi-Fi typed on AddCheckWifiActivity arrives here as a JSONObject.
        eventBus.register("ACTION_ADD_CHECK_WIFI", OfficeWifiAction.create(this));
        recyclerView.refresh();
    }

    /** The known Wi-Fis, then those of the setting the server does not know yet. */
    private void load() {
        RetrofitHelper.execute(ApiClient.getService().attenceGetAllPlanWiFi(new HashMap<String, String>()), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The server's list replaces the old one, and given is merged after the try even
                // when parsing stopped partway.
                wifis.clear();
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        wifis.add(array.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (JSONObject wifi : given) {
                    add(wifi);
                }
                adapter.notifyDataSetChanged();
                recyclerView.refreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The error path also calls refreshComplete, so the list does not stay in its
                // refreshing state.
                recyclerView.refreshComplete();
            }
        });
    }

    /** Adds a Wi-Fi to the list unless one with its MAC address is there already. */
    private void add(JSONObject wifi) {
        for (JSONObject known : wifis) {
            // Compared without case, so a typed a0:b1:… and A0:B1:… from the server are one entry;
            // the entry listed first is kept.
            if (known.optString("wifiMac").equalsIgnoreCase(wifi.optString("wifiMac"))) {
                return;
            }
        }
        wifis.add(wifi);
    }

    final void onWifiItemClick(View view, int position) {
        String mac = wifis.get(position).optString("wifiMac").toLowerCase();
        // remove returns false only when the MAC was not ticked, and only then is it added, so one
        // tap toggles the tick.
        if (!ticked.remove(mac)) {
            ticked.add(mac);
        }
        adapter.notifyDataSetChanged();
    }

    /** A Wi-Fi typed on AddCheckWifiActivity: listed and ticked. */
    final void onWifiAdded(Object wifi) {
        // add skips a MAC already listed, but the Wi-Fi is still recorded in given and ticked, so
        // an already listed Wi-Fi just becomes ticked.
        add((JSONObject) wifi);
        given.add((JSONObject) wifi);
        ticked.add(((JSONObject) wifi).optString("wifiMac").toLowerCase());
        adapter.notifyDataSetChanged();
    }

    final void onCurrentWifiClick(View view) {
        if (currentWifi == null) {
            // Nothing to add when no Wi-Fi was connected at onCreate.
            return;
        }
        JSONObject wifi = new JSONObject();
        try {
            wifi.put("wifiName", currentWifi[0]);
            wifi.put("wifiMac", currentWifi[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Takes the same path as a typed Wi-Fi: it is listed if new, and ticked.
        onWifiAdded(wifi);
    }

    final void onAddClick(View view) {
        startActivity(new Intent(getContext(), AddCheckWifiActivity.class));
    }

    final void onSureClick(View view) {
        ArrayList<JSONObject> chosen = new ArrayList<>();
        // Walks wifis rather than ticked, so the result holds the full JSON objects in list order,
        // and only listed Wi-Fis can be sent.
        for (JSONObject wifi : wifis) {
            if (ticked.contains(wifi.optString("wifiMac").toLowerCase())) {
                chosen.add(wifi);
            }
        }
        eventBus.post("ACTION_CHECK_WIFI_RESULT", chosen);
        finish();
    }
}
