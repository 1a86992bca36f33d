package com.obnefen.volafox.utils.prefs;

/**
 * Settings that the app records once at start.
 */
public class AppPrefs {

    /** The operating system code that sign-in reports: 1 for Android. */
    public static final int OS_ANDROID = 1;

    public static void init() {
        AppSettings.saveOs(OS_ANDROID);
    }
}
