/*
 * Writes each analytics event as one error-level log line, with a prefix that sets it apart from
 * other log output.
 */
package com.teltanix.andazyxj.analytics;

import com.wdjk.jrweidlib.utils.LogUtils;

/**
 * The analytics SDK isn't part of this build: events are written to the log instead.
 */
public class EventLogger {

    public static void logEvent(String event) {
        LogUtils.e("analytics event-->" + event);
    }
}
