// Stand-in for okhttputils' FileCallBack: writes the response body into destFileDir under the
// url's last path segment, reporting inProgress(progress 0..1, total, id) after each chunk when
// the length is known; the result is the File.
package com.zhy.http.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The name comes from the url here; okhttputils' FileCallBack takes the file name as a constructor
 * argument.
 */
public abstract class FileCallBack extends Callback {
    public final String url;
    public final String destFileDir;

    public FileCallBack(String url, String destFileDir) {
        this.url = url;
        this.destFileDir = destFileDir;
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        HttpUrl httpUrl = HttpUrl.parse(url);
        List<String> segments = httpUrl != null ? httpUrl.pathSegments() : null;
        String name = segments != null && !segments.get(segments.size() - 1).isEmpty()
                ? segments.get(segments.size() - 1) : "download";
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, name);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long sum = 0;
        byte[] buffer = new byte[2048];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                sum += len;
                if (total > 0) {
                    inProgress(sum * 1.0f / total, total, id);
                }
            }
        }
        return file;
    }
}
