package app.bootstrap;

import okhttp3.Call;

public class StringCallbackListener extends c.l.a.a.e.d_2 {
    public final c.k.a.h.c_2.a_2 callback;

    public StringCallbackListener(ParamSorter paramSorter, c.k.a.h.c_2.a_2 listener) {
        this.callback = listener;
    }

    @Override
    public void c(Call call, Exception e, int id) {
        // Any request error goes straight to the listener's failure callback.
        callback.a(e);
    }

    @Override
    public void d(Object response, int id) {
        // The result is cast to String, so a response of another type throws a ClassCastException.
        String str = (String) response;
        callback.onSuccess(str);
    }
}
