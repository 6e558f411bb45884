package com.wdjk.jrweidlib.utils;

import android.util.Log;

/**
 * Stand-in for the maker's utility library (com.wdjk.jrweidlib): writes to the Android log.
 */
public class LogUtils {

    public static void e(String message) {
        Log.e("jrweid", message);
    }
}
