package com.obnefen.volafox.utils.prefs;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cache folders.
 */
public class CacheUtils {

    public static void cleanInternalCache(Context context) {
        deleteFolder(context.getCacheDir().getPath(), false);
    }

    public static void cleanExternalCache(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir != null) {
            deleteFolder(dir.getPath(), false);
        }
    }

    /**
     * Deletes what the folder holds, and the folder itself when deleteSelf is set.
     */
    public static void deleteFolder(String path, boolean deleteSelf) {
        File folder = new File(path);
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteFolder(child.getPath(), true);
                } else {
                    child.delete();
                }
            }
        }
        if (deleteSelf) {
            folder.delete();
        }
    }
}
