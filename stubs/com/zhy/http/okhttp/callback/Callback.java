// Stand-in for okhttputils' Callback: inProgress(progress, total, id) in progress,
// onBefore(request, id) before the request, onError(call, error, id) on failure,
// onResponse(result, id) on the parsed result, parseNetworkResponse(response, id) turns the
// response into that result.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback {
    public void inProgress(float progress, long total, int id) {
    }

    public void onBefore(Request request, int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(Object response, int id);

    public abstract Object parseNetworkResponse(Response response, int id) throws Exception;
}
