/*
 * Stand-in for the maker's update library, whose update server can't be had here (README:
 * "Stand-ins"). It looks for no newer version, so the app always runs the one it is.
 */
package com.obnefen.update.lib;

import android.content.Context;
import android.util.Log;

public class UpdateManager {

    /** Asks for a version newer than versionName of packageName; this stand-in finds none. */
    public static void checkUpdate(Context context, String packageName, String versionName) {
        Log.i("UpdateManager", packageName + " " + versionName + ": no update");
    }
}
