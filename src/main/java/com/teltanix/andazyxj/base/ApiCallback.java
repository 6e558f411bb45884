/*
 * Turns lending-API responses into typed results for subclasses. parseNetworkResponse decrypts the
 * body, reads the ApiResponse envelope, and then either converts it or toasts the server's
 * message. onBefore and onAfter bracket the request with the loading dialog when asked. Every
 * toast goes through toastContext, which falls back to the application when no context was given.
 */
package com.teltanix.andazyxj.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.jrwd.okhttputils.callback.AbsCallback;
import com.jrwd.okhttputils.request.BaseRequest;
import com.teltanix.andazyxj.R;
import com.teltanix.andazyxj.manager.JrweidApp;
import com.teltanix.andazyxj.model.ApiResponse;
import com.wdjk.jrweidlib.utils.CryptoUtils;
import com.wdjk.jrweidlib.utils.ToastUtils;
import com.wdjk.jrweidlib.view.LoadingDialog;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A callback for the lending API: the body is decrypted and read as an ApiResponse. Code "0"
 * delivers the ApiResponse itself when T is ApiResponse, else its data as T; any other code shows
 * the server's message and delivers null. A failed call shows server_unconnect. With showDialog
 * the loading dialog shows from onBefore to onAfter.
 */
public abstract class ApiCallback<T> extends AbsCallback<T> {
    /**
     * Bound to the main looper, so a toast raised while parsing is shown on the UI thread whatever
     * thread runs parseNetworkResponse.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final Class<T> clazz;
    private final boolean showDialog;

    public ApiCallback(Class<T> clazz) {
        // No context means no dialog, and toasts are sent through the application instance.
        this(null, clazz, false);
    }

    public ApiCallback(Context context, Class<T> clazz, boolean showDialog) {
        this.context = context;
        this.clazz = clazz;
        this.showDialog = showDialog;
    }

    @Override
    public void onBefore(BaseRequest request) {
        if (showDialog) {
            LoadingDialog.show(context);
        }
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        // The data is written back to JSON and parsed again as T, because the envelope holds it as
        // an untyped Object; for example, data carrying order_id becomes an ApplyLoanModel.
        ApiResponse apiResponse = JSON.parseObject(CryptoUtils.decrypt(response.body().string()), ApiResponse.class);
        if ("0".equals(apiResponse.getCode())) {
            // An identity check on the class: only a callback built for ApiResponse itself gets
            // the whole envelope, code and message included.
            if (clazz == ApiResponse.class) {
                return clazz.cast(apiResponse);
            }
            return JSON.parseObject(JSON.toJSONString(apiResponse.getData()), clazz);
        }
        // Copied to a final local so the posted lambda can capture it; the caller then receives
        // null as the result.
        final String message = apiResponse.getMessage();
        MAIN.post(() -> ToastUtils.showShort(toastContext(), message));
        return null;
    }

    @Override
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
        ToastUtils.showShort(toastContext(), R.string.server_unconnect);
    }

    @Override
    public void onAfter(boolean isFromCache, T t, Call call, Response response, Exception e) {
        if (showDialog) {
            LoadingDialog.dismiss(context);
        }
    }

    private Context toastContext() {
        return context != null ? context : JrweidApp.getInstance();
    }
}
