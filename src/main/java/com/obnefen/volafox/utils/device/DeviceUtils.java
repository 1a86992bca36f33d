package com.obnefen.volafox.utils.device;

import android.content.Context;
import android.hardware.Camera;
import android.provider.Settings;

import com.obnefen.volafox.utils.prefs.AppSettings;

import java.util.UUID;

/**
 * What the app needs to know of the phone itself.
 */
public class DeviceUtils {

    private static final String KEY_INSTALLATION_ID = "installationId";

    /**
     * The phone's id, which the server ties check-ins to: its Android id, or on a device that has
     * none, an id made once for this installation.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null) {
            return id;
        }
        id = AppSettings.getPrefs().getString(KEY_INSTALLATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            AppSettings.getPrefs().edit().putString(KEY_INSTALLATION_ID, id).apply();
        }
        return id;
    }

    /** Whether the camera can be opened; it can't while the user has refused the app the camera. */
    @SuppressWarnings("deprecation")
    public static boolean isCameraPermitted() {
        Camera camera;
        try {
            camera = Camera.open();
        } catch (RuntimeException refused) {
            return false;
        }
        if (camera == null) {
            return false;
        }
        camera.release();
        return true;
    }
}
