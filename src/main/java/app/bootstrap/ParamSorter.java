/*
 * Implements XUpdate's HTTP service on top of OkHttpUtils. GET and POST parameters are copied into
 * a key-sorted map of strings, and each OkHttpUtils callback is wrapped so results reach the
 * XUpdate callback. Downloads go through DownloadProgressCallback with no parameters.
 */
package app.bootstrap;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;
import java.util.TreeMap;

public class ParamSorter implements IUpdateHttpService {
    public final Map<String, String> sortParams(Map<String, Object> params) {
        TreeMap<String, String> sortedMap = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            // Values are turned into strings with toString, so a null value throws here. For
            // example, {b=2, a=x} becomes {a=x, b=2}.
            String value = entry.getValue().toString();
            sortedMap.put(key, value);
        }
        return sortedMap;
    }

    @Override
    public void asyncGet(String url, Map<String, Object> params, IUpdateHttpService.Callback callback) {
        OkHttpUtils.get(url, sortParams(params), new StringCallbackListener(this, callback));
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, IUpdateHttpService.Callback callback) {
        OkHttpUtils.post(url, sortParams(params), new StringResultCallback(this, callback));
    }

    @Override
    public void download(String url, String path, IUpdateHttpService.DownloadCallback callback) {
        OkHttpUtils.get(url, new TreeMap<>(), new DownloadProgressCallback(this, url, path, callback));
    }
}
