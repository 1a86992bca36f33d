package com.obnefen.volafox.utils.file;

import android.os.Environment;

/**
 * Where the app keeps its files on the device's shared storage.
 */
public class StorageUtils {

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
