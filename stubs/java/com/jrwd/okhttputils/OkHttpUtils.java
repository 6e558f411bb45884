package com.jrwd.okhttputils;

import com.jrwd.okhttputils.model.HttpHeaders;
import com.jrwd.okhttputils.request.GetRequest;
import com.jrwd.okhttputils.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the maker's OkHttp wrapper (com.jrwd.okhttputils), on real OkHttp: one client and
 * the headers that every request carries. The system property {@link #HOST_PROPERTY}, when set
 * (for example to http://127.0.0.1:8080), sends every request to that address with its path and
 * query kept; unset, the URLs are used as given.
 */
public class OkHttpUtils {
    public static final String HOST_PROPERTY = "okhttputils.host";

    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final HttpHeaders commonHeaders = new HttpHeaders();

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpUtils addCommonHeaders(HttpHeaders headers) {
        commonHeaders.headersMap.putAll(headers.headersMap);
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }
}
