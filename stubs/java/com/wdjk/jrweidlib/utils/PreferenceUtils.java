package com.wdjk.jrweidlib.utils;

/**
 * Stand-in for the maker's utility library (com.wdjk.jrweidlib): PrefUtils's store under another name.
 */
public class PreferenceUtils extends PrefUtils {
}
