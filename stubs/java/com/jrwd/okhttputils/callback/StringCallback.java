package com.jrwd.okhttputils.callback;

import okhttp3.Response;

/**
 * Stand-in for the OkHttp wrapper's callback (com.jrwd.okhttputils) that hands on the body as text.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
