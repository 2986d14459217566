// Stand-in for XUpdate's IUpdateHttpService: the app's HTTP service for the update check (GET or
// POST, the body handed to Callback) and the download (DownloadService's FileDownloadCallBack as
// DownloadCallback).
package com.xuexiang.xupdate.proxy;

import java.util.Map;

public interface IUpdateHttpService {
    void asyncGet(String url, Map<String, Object> params, Callback callback);

    void asyncPost(String url, Map<String, Object> params, Callback callback);

    /** Downloads url into the folder path; the file takes the url's last path segment. */
    void download(String url, String path, DownloadCallback callback);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable error);
    }

    /** A download's task; DownloadService.FileDownloadCallBack is the one kind. */
    interface DownloadCallback {
    }
}
