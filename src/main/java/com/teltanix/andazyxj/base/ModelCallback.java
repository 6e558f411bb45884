/*
 * Parses the body as plain JSON straight into T, without the decryption, envelope and code check
 * that ApiCallback applies; nothing here shows a message or a loading dialog.
 */
package com.teltanix.andazyxj.base;

import com.alibaba.fastjson.JSON;
import com.jrwd.okhttputils.callback.AbsCallback;

import okhttp3.Response;

/**
 * A callback for an answer that comes as plain JSON, parsed straight into T.
 */
public abstract class ModelCallback<T> extends AbsCallback<T> {
    private final Class<T> clazz;

    public ModelCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        return JSON.parseObject(response.body().string(), clazz);
    }
}
