/*
 * Holds the service endpoint URLs, a few pieces of shared static state and a fire-and-forget
 * feedback sender. The shared state is the last location, a cached config JSON and a cached
 * bitmap. The URLs are computed once, during class initialization, from the value BASE has at that
 * time. Assigning BASE afterwards changes none of them.
 */
package app.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;

import java.io.IOException;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

import app.common.CommonUtils;
import app.util.CryptoUtil;

public class ApiEndpoints {

    /**
     * Each URL is the service base path joined with an action name. The base is the system
     * property altimeter.api.base, read when this class is first used, or else the service's own.
     */
    public static String BASE = System.getProperty("altimeter.api.base", "https://api.altimeter.example/AltimeterService/");
    public static String configUrl = CommonUtils.concat(BASE, "getAltitudeAppConfigAction");
    public static String twDataUrl = CommonUtils.concat(BASE, "getTWDataAction");
    public static String addressUrl = CommonUtils.concat(BASE, "getAltitudeAndAddressAction");
    public static String wxLoginUrl = CommonUtils.concat(BASE, "getWXUserLoginAction");
    public static String exitWxUrl = CommonUtils.concat(BASE, "ExitWXUserAction");
    public static String priceUrl = CommonUtils.concat(BASE, "getPriceAction");
    public static String userOrderUrl = CommonUtils.concat(BASE, "getUserOrderAction");
    public static String feedbackUrl = CommonUtils.concat(BASE, "FeedBackAction");
    public static String putLocationUrl = CommonUtils.concat(BASE, "PutLocationAction");
    public static String userTagUrl = CommonUtils.concat(BASE, "getUserTagAction");
    public static String deleteTagUrl = CommonUtils.concat(BASE, "deleteTagAction");

    public static Location location;

    public static JSONObject cachedConfig;
    public static Bitmap cachedBitmap;

    /**
     * Posts the content together with the parameters that CryptoUtil.SignHttpParams builds for
     * this context. It uses a new client that bypasses any proxy. The call is asynchronous and
     * reports nothing back: failures are ignored and responses are only closed.
     */
    public static void sendFeedback(Context context, String content) {
        CommonUtils
                .newPostCall(
                        feedbackUrl,
                        CryptoUtil
                                .SignHttpParams(context).add("content", content)
                                .build(),
                        new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build()
                ).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                
            }

            @Override
            public void onResponse(Call call, Response response) {
                // OkHttp needs each response closed to release its connection. The body is never
                // read.
                response.close();
            }
        });
    }
}
