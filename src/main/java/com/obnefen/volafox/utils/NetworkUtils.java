package com.obnefen.volafox.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The network state, the phone's network identifier and Wi-Fi, and the prompt that leads to the network settings when there is none.
 */
public class NetworkUtils {

    /**
     * True when there is no connection; the user is then asked to open the network settings.
     */
    public static boolean isNotConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setTitle("网络未连接")
                .setMessage("当前没有可用的网络，是否去设置？")
                .setPositiveButton("设置", DialogClickListener.create(context))
                .setNegativeButton("取消", null)
                .show();
        return true;
    }

    static void onDialogClick(Context context, DialogInterface dialog, int which) {
        dialog.dismiss();
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /**
     * The hardware (MAC) address of the Wi-Fi interface, or of the first interface that has one,
     * as "AA:BB:CC:DD:EE:FF"; "" when there is none.
     */
    public static String getIdentifier() {
        byte[] address = null;
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] hardware = face.getHardwareAddress();
                if (hardware != null && hardware.length > 0
                        && (address == null || "wlan0".equals(face.getName()))) {
                    address = hardware;
                }
            }
        } catch (SocketException e) {
            return "";
        }
        if (address == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (byte b : address) {
            text.append(text.length() > 0 ? ":" : "").append(String.format("%02X", b));
        }
        return text.toString();
    }

    /**
     * The Wi-Fi the phone is on: its name (SSID, without quotes) and its access point's MAC
     * address (BSSID, lower case); null when it is on none.
     */
    public static String[] getConnectedWifi(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        if (info == null || info.getBSSID() == null) {
            return null;
        }
        return new String[]{info.getSSID().replace("\"", ""), info.getBSSID().toLowerCase()};
    }
}
