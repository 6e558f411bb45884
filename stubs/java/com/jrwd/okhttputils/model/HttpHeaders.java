package com.jrwd.okhttputils.model;

import java.util.LinkedHashMap;

/**
 * Stand-in for the OkHttp wrapper's header set (com.jrwd.okhttputils).
 */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }
}
