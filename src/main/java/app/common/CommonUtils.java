package app.common;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Small string and HTTP helpers shared by the app's screens and data classes.
 */
public class CommonUtils {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newStringBuilder(String start) {
        return newBuilder(start);
    }

    /**
     * A POST of the given body to url on the given client, not yet enqueued.
     */
    public static Call newPostCall(String url, RequestBody body, OkHttpClient client) {
        // This only builds the call; the caller still runs it with enqueue or execute, and it uses
        // the given client's settings.
        return client.newCall(new Request.Builder().url(url).post(body).build());
    }
}
