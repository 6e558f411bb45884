/*
 * Keeps a static reference to the application for code that has no context of its own, such as
 * ApiCallback's toasts. On start it puts a saved token back as a common header on every
 * OkHttpUtils request.
 */
package com.teltanix.andazyxj.manager;

import android.app.Application;

import com.jrwd.okhttputils.OkHttpUtils;
import com.jrwd.okhttputils.model.HttpHeaders;
import com.wdjk.jrweidlib.utils.PrefUtils;
import com.wdjk.jrweidlib.utils.StringUtils;

/**
 * The application. A stored token is put back as the Authorization header, so a login outlives a
 * restart.
 */
public class JrweidApp extends Application {
    private static JrweidApp instance;

    public static JrweidApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first in onCreate, so getInstance returns null only before the application has been
        // created.
        instance = this;
        // The empty default stands for "no token saved", and then no header is added.
        String token = PrefUtils.getString(this, "token", "");
        if (!StringUtils.isEmpty(token)) {
            HttpHeaders headers = new HttpHeaders();
            headers.put("Authorization", token);
            OkHttpUtils.getInstance().addCommonHeaders(headers);
        }
    }
}
