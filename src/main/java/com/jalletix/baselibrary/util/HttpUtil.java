package com.jalletix.baselibrary.util;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Asynchronous GETs; the callback runs on the HTTP client's thread. */
public class HttpUtil {
    private static final OkHttpClient client = new OkHttpClient();

    public static void get(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
