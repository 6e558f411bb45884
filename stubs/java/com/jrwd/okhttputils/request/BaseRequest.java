package com.jrwd.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.jrwd.okhttputils.OkHttpUtils;
import com.jrwd.okhttputils.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the OkHttp wrapper's request (com.jrwd.okhttputils): params, then an asynchronous
 * call whose callbacks all run on the main looper. A null file param is left out.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, File> files = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        if (file != null) {
            files.put(key, file);
        }
        return (R) this;
    }

    /** The request for the given address, with this request's params in it. */
    protected abstract Request.Builder build(HttpUrl url);

    /** The address with the params added to its query. */
    protected HttpUrl withQuery(HttpUrl url) {
        HttpUrl.Builder query = url.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.addQueryParameter(param.getKey(), param.getValue());
        }
        return query.build();
    }

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        HttpUrl httpUrl = HttpUrl.get(url);
        String host = System.getProperty(OkHttpUtils.HOST_PROPERTY);
        if (host != null) {
            HttpUrl target = HttpUrl.get(host);
            httpUrl = httpUrl.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        }
        Request.Builder request = build(httpUrl);
        for (Map.Entry<String, String> header : OkHttpUtils.getInstance().getCommonHeaders().headersMap.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final T t = callback.parseNetworkResponse(response);
                    MAIN.post(() -> {
                        callback.onResponse(false, t, call.request(), response);
                        callback.onAfter(false, t, call, response, null);
                    });
                } catch (Exception e) {
                    error(callback, call, response, e);
                }
            }
        });
    }

    private static <T> void error(AbsCallback<T> callback, Call call, Response response, Exception e) {
        MAIN.post(() -> {
            callback.onError(false, call, response, e);
            callback.onAfter(false, null, call, response, e);
        });
    }
}
