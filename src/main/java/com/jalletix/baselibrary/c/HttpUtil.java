package com.jalletix.baselibrary.c;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Asynchronous GETs; the callback runs on the HTTP client's thread. */
public class HttpUtil {
    private static final OkHttpClient client = new OkHttpClient();

    public static void get(String url, final b.f callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.a(new b.e(call), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    callback.a(new b.e(call), new b.ac(response));
                } finally {
                    response.close();
                }
            }
        });
    }
}
