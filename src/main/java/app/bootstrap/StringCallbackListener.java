package app.bootstrap;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class StringCallbackListener extends StringCallback {
    public final c.k.a.h.c_2.a_2 callback;

    public StringCallbackListener(ParamSorter paramSorter, c.k.a.h.c_2.a_2 listener) {
        this.callback = listener;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Any request error goes straight to the listener's failure callback.
        callback.a(e);
    }

    @Override
    public void onResponse(Object response, int id) {
        // The result is cast to String, so a response of another type throws a ClassCastException.
        String result = (String) response;
        callback.onSuccess(result);
    }
}
