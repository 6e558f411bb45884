/*
 * Writes each tracking event as one error-level log line, with a prefix that tells it apart from
 * analytics lines.
 */
package com.teltanix.andazyxj.tracking;

import com.wdjk.jrweidlib.utils.LogUtils;

/**
 * The attribution SDK isn't part of this build: events are written to the log instead.
 */
public class TrackingHelper {

    public static void trackEvent(String event) {
        LogUtils.e("tracking event-->" + event);
    }
}
