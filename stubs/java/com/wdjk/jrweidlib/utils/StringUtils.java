package com.wdjk.jrweidlib.utils;

/**
 * Stand-in for the maker's utility library (com.wdjk.jrweidlib).
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
