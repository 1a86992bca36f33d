/*
 * Loads the company's attendance setting from attenceSet, keeps it in fields, lets the admin edit
 * it through three child screens, and sends it to attenceSetSave. Each child screen is started
 * with the current data as extras and answers through the event bus. An address is appended, the
 * Wi-Fi list is replaced whole, and a shift replaces caseId and the shown name. Every list change
 * is followed by notifyDataSetChanged on the matching adapter. A successful save posts
 * ACTION_REFRESH_CHECK_IN_ACTIVITY and closes.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CaseBean;
import com.obnefen.volafox.bean.CheckAddressBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.number.JsonUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤设置 (admins): the shift of the company's attendance (picked on CheckCaseListActivity), the
 * addresses within whose range one may clock in (set on the map of SettingCheckAddressActivity)
 * and the office Wi-Fis that count as in range (picked on OfficeWifiListActivity). 保存 saves them
 * all at once.
 */
public class CheckSettingActivity extends JYActivity {

    private TextView tvCase;
    /**
     * Id of the chosen shift, sent to the shift list to mark the current one and saved as caseId;
     * it stays 0 until load or a chosen shift sets it.
     */
    private int caseId;
    /**
     * Raw JSON of the server's shifts, passed on to CheckCaseListActivity; it holds an empty array
     * until load fills it.
     */
    private String caseList = "[]";
    /**
     * Raw JSON passed to the map screen as SEARCH_RANGELIST; it holds an empty array until load
     * fills it.
     */
    private String rangeList = "[]";
    /**
     * Handed to addressAdapter at creation; load clears and refills it in place instead of
     * assigning a new list.
     */
    private final ArrayList<CheckAddressBean> addresses = new ArrayList<>();
    /**
     * Each element is a JSON object with wifiName and wifiMac, serialized as a JSON array both for
     * OfficeWifiListActivity and for saving.
     */
    private final ArrayList<JSONObject> wifis = new ArrayList<>();
    private AddressAdapter addressAdapter;
    private WifiAdapter wifiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_setting);
        setTitleText("考勤设置");
        setRightButton("保存", null, v -> save());
        tvCase = findView(R.id.tv_check_case);
        // All three rows share one listener type; onViewClick tells them apart by view id.
        findView(R.id.rl_check_case).setOnClickListener(CheckSettingClickListener.create(this));
        findView(R.id.tv_add_check_address).setOnClickListener(CheckSettingClickListener.create(this));
        findView(R.id.tv_add_check_wifi).setOnClickListener(CheckSettingClickListener.create(this));
        addressAdapter = new AddressAdapter(this, addresses);
        wifiAdapter = new WifiAdapter(this, wifis);
        setupList(R.id.rv_check_address, addressAdapter);
        setupList(R.id.rv_check_wifi, wifiAdapter);
        // Each action class hands the event to the matching method below as a plain Object, and
        // that method casts it.
        eventBus.register("ACTION_CHECK_ADDRESS_RESULT", CheckSettingAddressAction.create(this));
        eventBus.register("ACTION_CHECK_WIFI_RESULT", CheckSettingWifiAction.create(this));
        eventBus.register("ACTION_CHECK_CASE_RESULT", CheckSettingCaseAction.create(this));
        load();
    }

    private void setupList(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = findView(id);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off for both lists.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
    }

    private void load() {
        // Sends an empty parameter map; the answer is a JSON object whose caseId, caseName,
        // caseList, rangeList, addresses and wifis fill the fields.
        RetrofitHelper.execute(ApiClient.getService().attenceSet(new HashMap<String, String>()), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    caseId = json.optInt("caseId");
                    tvCase.setText(json.optString("caseName"));
                    caseList = json.optJSONArray("caseList").toString();
                    rangeList = json.optJSONArray("rangeList").toString();
                    // Cleared before refilling, so a second load does not duplicate entries.
                    addresses.clear();
                    addresses.addAll(JsonUtils.parseList(json.optJSONArray("addresses").toString(), CheckAddressBean.class));
                    wifis.clear();
                    JSONArray array = json.optJSONArray("wifis");
                    for (int i = 0; i < array.length(); i++) {
                        // Kept as JSONObjects rather than beans, so save sends them back with
                        // whatever keys the server gave.
                        wifis.add(array.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try, so both lists are redrawn even when parsing stopped partway.
                addressAdapter.notifyDataSetChanged();
                wifiAdapter.notifyDataSetChanged();
            }
        });
    }

    final void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_check_case:
                Intent cases = new Intent(getContext(), CheckCaseListActivity.class);
                cases.putExtra("caseList", caseList);
                cases.putExtra("caseId", caseId);
                startActivity(cases);
                break;
            case R.id.tv_add_check_address:
                Intent map = new Intent(getContext(), SettingCheckAddressActivity.class);
                map.putExtra("SEARCH_RANGELIST", rangeList);
                startActivity(map);
                break;
            case R.id.tv_add_check_wifi:
                Intent list = new Intent(getContext(), OfficeWifiListActivity.class);
                // The current Wi-Fis go out as a JSON array string; OfficeWifiListActivity ticks
                // them by MAC.
                list.putExtra("wifis", new JSONArray(wifis).toString());
                startActivity(list);
                break;
        }
    }

    /** An address set on the map. */
    final void onAddressAdded(Object address) {
        // Appended without a duplicate check, so the same place set twice is listed twice.
        addresses.add((CheckAddressBean) address);
        addressAdapter.notifyDataSetChanged();
    }

    /** The Wi-Fis ticked on the Wi-Fi list replace the ones before. */
    final void onWifisChosen(Object chosen) {
        wifis.clear();
        // The event is cast to the list OfficeWifiListActivity posts under
        // ACTION_CHECK_WIFI_RESULT.
        wifis.addAll((List<JSONObject>) chosen);
        wifiAdapter.notifyDataSetChanged();
    }

    final void onCaseChosen(Object chosen) {
        CaseBean shift = (CaseBean) chosen;
        caseId = shift.getCaseId();
        tvCase.setText(shift.getCaseName());
    }

    private void save() {
        Map<String, String> params = new HashMap<>();
        params.put("caseId", String.valueOf(caseId));
        // Addresses are serialized by Gson from the bean fields, and Wi-Fis as the JSON objects
        // themselves; every value in the map is a string.
        params.put("addresses", new Gson().toJson(addresses));
        params.put("wifis", new JSONArray(wifis).toString());
        RetrofitHelper.execute(ApiClient.getService().attenceSetSave(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.showToastString(getApplicationContext(), "考勤设置已保存");
                // Posts true under ACTION_REFRESH_CHECK_IN_ACTIVITY for whichever screen listens
                // for it.
                eventBus.post("ACTION_REFRESH_CHECK_IN_ACTIVITY", true);
                finish();
            }
        });
    }

    /** The attendance addresses; a row's delete icon removes it. */
    static class AddressAdapter extends CommonAdapter<CheckAddressBean> {

        AddressAdapter(Context context, List<CheckAddressBean> addresses) {
            super(context, R.layout.item_check_setting, addresses);
        }

        @Override
        protected void convert(ViewHolder holder, CheckAddressBean address, int position) {
            holder.setText(R.id.tv_setting_title, address.getAddressName());
            holder.setText(R.id.tv_setting_subtitle, address.getPoiAddress() + "  范围" + address.getRange() + "米");
            // A new listener is set on each bind and carries this row's position at bind time;
            // handleClick removes by that index.
            holder.getView(R.id.iv_setting_delete).setOnClickListener(CheckSettingAddressDeleteListener.create(this, position));
        }

        void handleClick(int position, View view) {
            // Removing by index and then redrawing every row rebinds each delete icon with its new
            // position: deleting row 0 of three makes the old row 1 position 0.
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    /** The office Wi-Fis; a row's delete icon removes it. */
    static class WifiAdapter extends CommonAdapter<JSONObject> {

        WifiAdapter(Context context, List<JSONObject> wifis) {
            super(context, R.layout.item_check_setting, wifis);
        }

        @Override
        protected void convert(ViewHolder holder, JSONObject wifi, int position) {
            holder.setText(R.id.tv_setting_title, wifi.optString("wifiName"));
            holder.setText(R.id.tv_setting_subtitle, wifi.optString("wifiMac"));
            // The same bind-time position delete as the address list.
            holder.getView(R.id.iv_setting_delete).setOnClickListener(CheckSettingWifiDeleteListener.create(this, position));
        }

        void handleClick(int position, View view) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }
}
