// Stand-in for XUpdate's IUpdateHttpService (c.k.a.h.c): the app's HTTP service for the update
// check (GET or POST, the body handed to a_2) and the download (DownloadService's task as b_2).
package c.k.a.h;

import java.util.Map;

public interface c_2 {
    void asyncGet(String url, Map<String, Object> params, a_2 callback);

    void asyncPost(String url, Map<String, Object> params, a_2 callback);

    /** Downloads url into the folder path; the file takes the url's last path segment. */
    void download(String url, String path, b_2 callback);

    interface a_2 {
        void onSuccess(String result);

        void a(Throwable error);
    }

    /** A download's task; DownloadService.b_2 is the one kind. */
    interface b_2 {
    }
}
