package com.jrwd.okhttputils.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Stand-in for the OkHttp wrapper's GET (com.jrwd.okhttputils): the params go into the query.
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder build(HttpUrl url) {
        return new Request.Builder().url(withQuery(url)).get();
    }
}
