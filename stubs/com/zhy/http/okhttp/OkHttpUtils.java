// Stand-in for okhttputils' OkHttpUtils: one shared OkHttpClient (no proxy) that runs a GET or
// form POST on okhttp's threads and hands the outcome to a callback.Callback there.
package com.zhy.http.okhttp;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    /**
     * Unlike okhttputils, whose default client is a plain OkHttpClient, this shared client
     * bypasses any system proxy.
     */
    public static final OkHttpClient client = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build();

    public static void get(String url, Map<String, String> params, Callback callback) {
        HttpUrl httpUrl = url != null ? HttpUrl.parse(url) : null;
        if (httpUrl == null) {
            callback.onError(null, new IllegalArgumentException("bad url: " + url), 0);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        execute(new Request.Builder().url(builder.build()).build(), callback);
    }

    public static void post(String url, Map<String, String> params, Callback callback) {
        HttpUrl httpUrl = url != null ? HttpUrl.parse(url) : null;
        if (httpUrl == null) {
            callback.onError(null, new IllegalArgumentException("bad url: " + url), 0);
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        execute(new Request.Builder().url(httpUrl).post(form.build()).build(), callback);
    }

    /**
     * In okhttputils the callbacks reach the main thread, but this stub calls onError,
     * parseNetworkResponse and onResponse on okhttp's worker threads.
     */
    public static void execute(Request request, Callback callback) {
        callback.onBefore(request, 0);
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(call, e, 0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + request.url());
                    }
                    result = callback.parseNetworkResponse(response, 0);
                } catch (Exception e) {
                    callback.onError(call, e, 0);
                    return;
                } finally {
                    response.close();
                }
                callback.onResponse(result, 0);
            }
        });
    }
}
