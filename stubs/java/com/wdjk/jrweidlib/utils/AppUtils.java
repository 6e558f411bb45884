package com.wdjk.jrweidlib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the maker's utility library (com.wdjk.jrweidlib).
 */
public class AppUtils {

    /** The versionName that the manifest gives. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
