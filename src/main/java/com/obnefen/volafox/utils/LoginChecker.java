package com.obnefen.volafox.utils;

import android.text.TextUtils;

import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.utils.device.DeviceUtils;
import com.obnefen.volafox.utils.prefs.AppSettings;

/**
 * Makes sure a signed-in user's phone has the push id the server sends its pushes to. With no
 * push service registered on this phone, the id is the phone's own id.
 */
public class LoginChecker {

    public static void check() {
        if (AppSettings.isLogin() && TextUtils.isEmpty(AppSettings.getPushId())) {
            AppSettings.savePushId(DeviceUtils.getDeviceId(JYApplication.getContext()));
        }
    }
}
