/*
 * Collects a request's parameters in insertion order, starting from a timestamp and the platform,
 * and turns them into the body text. The caller picks plain or encrypted output at creation. For
 * encrypted output, call getParams(getIV()), then setParams as needed, then build; the result goes
 * under PARAMS_KEY beside that same iv under IV_KEY.
 */
package com.teltanix.andazyxj.manager;

import com.alibaba.fastjson.JSONObject;
import com.wdjk.jrweidlib.utils.CryptoUtils;

import java.security.SecureRandom;

/**
 * Builds a request's JSON body, starting with the common parameters. Built with an iv, the JSON
 * comes encrypted with it, to be sent under PARAMS_KEY beside the iv under IV_KEY.
 */
public class ParamManager {
    public static final String PARAMS_KEY = "params";
    public static final String IV_KEY = "iv";

    private static final String IV_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The true flag keeps keys in the order they were put, so timestamp and platform always lead
     * the JSON; putting one of them again keeps its place.
     */
    private final JSONObject params = new JSONObject(true);
    private final String iv;

    private ParamManager(String iv) {
        this.iv = iv;
        // Seconds, not milliseconds: 12345678 ms becomes 12345.
        params.put("timestamp", System.currentTimeMillis() / 1000);
        params.put("platform", "android");
    }

    public static ParamManager getParams() {
        return new ParamManager(null);
    }

    public static ParamManager getParams(String iv) {
        return new ParamManager(iv);
    }

    /** A fresh random iv of 16 characters. */
    public static String getIV() {
        StringBuilder iv = new StringBuilder();
        // Each of the 16 positions is drawn from the 62 characters of IV_CHARS, so the iv is
        // always 16 characters long.
        for (int i = 0; i < 16; i++) {
            iv.append(IV_CHARS.charAt(RANDOM.nextInt(IV_CHARS.length())));
        }
        return iv.toString();
    }

    public ParamManager setParams(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public String build() {
        String json = params.toJSONString();
        // A null iv, as from getParams(), sends the JSON as it is.
        return iv == null ? json : CryptoUtils.encrypt(json, iv);
    }
}
