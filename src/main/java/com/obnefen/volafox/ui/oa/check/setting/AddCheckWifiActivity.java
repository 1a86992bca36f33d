/*
 * Checks a typed Wi-Fi name and MAC address and, when both pass, posts them as one JSON object
 * under ACTION_ADD_CHECK_WIFI, which OfficeWifiListActivity listens for, then closes. The name
 * must be non-empty after trimming, and the MAC must be six two-digit hex pairs joined by colons.
 * A failed check shows a toast and keeps the screen open.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加办公Wi-Fi: a Wi-Fi typed by its name and its access point's MAC address (BSSID), sent back
 * to the Wi-Fi list.
 */
public class AddCheckWifiActivity extends JYActivity {

    /**
     * Whole-string pattern used with matches: six pairs of hex digits in either case, separated by
     * colons, so a0:B1:c2:d3:e4:f5 passes and a0-b1-c2-d3-e4-f5 fails; the input is trimmed first,
     * so surrounding spaces do not matter.
     */
    private static final String MAC = "([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}";

    private EditText etName;
    private EditText etMac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_check_wifi);
        setTitleText("添加办公Wi-Fi");
        etName = findView(R.id.et_wifi_name);
        etMac = findView(R.id.et_wifi_mac);
        findView(R.id.btn_wifi_sure).setOnClickListener(AddCheckWifiClickListener.create(this));
    }

    final void onSureClick(View view) {
        String name = etName.getText().toString().trim();
        String mac = etMac.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showToastString(getContext(), "请输入Wi-Fi名称");
        } else if (!mac.matches(MAC)) {
            ToastUtils.showToastString(getContext(), "请输入正确的MAC地址，如 a0:b1:c2:d3:e4:f5");
        } else {
            JSONObject wifi = new JSONObject();
            try {
                wifi.put("wifiName", name);
                // Stored lower-cased, the same form OfficeWifiListActivity uses for its tick keys.
                wifi.put("wifiMac", mac.toLowerCase());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            eventBus.post("ACTION_ADD_CHECK_WIFI", wifi);
            finish();
        }
    }
}
