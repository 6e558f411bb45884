package com.wdjk.jrweidlib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the maker's utility library (com.wdjk.jrweidlib).
 */
public class ToastUtils {

    public static void showShort(Context context, int resId) {
        showShort(context, context.getString(resId));
    }

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
