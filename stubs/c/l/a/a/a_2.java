// Stand-in for okhttputils' OkHttpUtils (c.l.a.a.a): one shared OkHttpClient (no proxy) that runs a
// GET or form POST on okhttp's threads and hands the outcome to a c.l.a.a.e.b_2 callback there.
package c.l.a.a;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;

import c.l.a.a.e.b_2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class a_2 {
    public static final OkHttpClient client = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build();

    public static void get(String url, Map<String, String> params, b_2 callback) {
        HttpUrl httpUrl = url != null ? HttpUrl.parse(url) : null;
        if (httpUrl == null) {
            callback.c(null, new IllegalArgumentException("bad url: " + url), 0);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        execute(new Request.Builder().url(builder.build()).build(), callback);
    }

    public static void post(String url, Map<String, String> params, b_2 callback) {
        HttpUrl httpUrl = url != null ? HttpUrl.parse(url) : null;
        if (httpUrl == null) {
            callback.c(null, new IllegalArgumentException("bad url: " + url), 0);
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        execute(new Request.Builder().url(httpUrl).post(form.build()).build(), callback);
    }

    public static void execute(Request request, b_2 callback) {
        callback.b(request, 0);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.c(call, e, 0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + request.url());
                    }
                    result = callback.e(response, 0);
                } catch (Exception e) {
                    callback.c(call, e, 0);
                    return;
                } finally {
                    response.close();
                }
                callback.d(result, 0);
            }
        });
    }
}
