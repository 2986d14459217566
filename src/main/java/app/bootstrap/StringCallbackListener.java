/*
 * Bridges an OkHttpUtils string callback to an XUpdate callback for GET requests. Errors pass the
 * exception to onError, and responses are cast to String and passed to onSuccess. The ParamSorter
 * argument is not kept.
 */
package app.bootstrap;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class StringCallbackListener extends StringCallback {
    public final IUpdateHttpService.Callback callback;

    public StringCallbackListener(ParamSorter paramSorter, IUpdateHttpService.Callback listener) {
        this.callback = listener;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        callback.onError(e);
    }

    @Override
    public void onResponse(Object response, int id) {
        String result = (String) response;
        callback.onSuccess(result);
    }
}
