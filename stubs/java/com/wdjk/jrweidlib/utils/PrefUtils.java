package com.wdjk.jrweidlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's utility library (com.wdjk.jrweidlib): the app's one preference store.
 * PreferenceUtils and SPUtils are the same store under other names.
 */
public class PrefUtils {
    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("jrweid", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        store(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return store(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        store(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return store(context).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        store(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return store(context).getInt(key, defValue);
    }

    public static void remove(Context context, String key) {
        store(context).edit().remove(key).apply();
    }
}
