/*
 * Sends messages to Android's log under one fixed tag; the level-named methods and the
 * one-argument log pass a level to the two-argument log, which turns the message into text.
 */
package com.obnefen.volafox.utils;

import android.util.Log;

/**
 * The app's log, under one tag. Levels are those of android.util.Log (2 verbose … 6 error).
 */
public class Logger {

    private static final String TAG = "volafox";

    public static void log(Object message) {
        // The default level is debug, the same as debug().
        log(message, Log.DEBUG);
    }

    public static void log(Object message, int level) {
        // String.valueOf lets a null message print as null.
        Log.println(level, TAG, String.valueOf(message));
    }

    public static void verbose(Object message) {
        log(message, Log.VERBOSE);
    }

    public static void debug(Object message) {
        log(message, Log.DEBUG);
    }

    public static void info(Object message) {
        log(message, Log.INFO);
    }

    public static void warn(Object message) {
        log(message, Log.WARN);
    }

    public static void error(Object message) {
        log(message, Log.ERROR);
    }
}
