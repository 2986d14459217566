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
     * Each URL is the service base path joined with an action name.
     */
    public static String configUrl = CommonUtils.concat("https://api.altimeter.example/AltimeterService/", "getAltitudeAppConfigAction");
    public static String twDataUrl = CommonUtils.concat("https://api.altimeter.example/AltimeterService/", "getTWDataAction");
    public static String addressUrl = CommonUtils.concat("https://api.altimeter.example/AltimeterService/", "getAltitudeAndAddressAction");
    public static String wxLoginUrl = CommonUtils.concat("https://api.altimeter.example/AltimeterService/", "getWXUserLoginAction");
    public static String exitWxUrl = CommonUtils.concat("https://api.altimeter.example/AltimeterService/", "ExitWXUserAction");
    public static String priceUrl = CommonUtils.concat("https://api.altimeter.example/AltimeterService/", "getPriceAction");
    public static String userOrderUrl = CommonUtils.concat("https://api.altimeter.example/AltimeterService/", "getUserOrderAction");
    public static String feedbackUrl = CommonUtils.concat("https://api.altimeter.example/AltimeterService/", "FeedBackAction");
    public static String putLocationUrl = CommonUtils.concat("https://api.altimeter.example/AltimeterService/", "PutLocationAction");
    public static String userTagUrl = CommonUtils.concat("https://api.altimeter.example/AltimeterService/", "getUserTagAction");
    public static String deleteTagUrl = CommonUtils.concat("https://api.altimeter.example/AltimeterService/", "deleteTagAction");

    /**
     * This is shared static state with no synchronization, written and read by other classes.
     */
    public static Location location;

    public static JSONObject cachedConfig;
    public static Bitmap cachedBitmap;

    public static void sendFeedback(Context context, String content) {
        // This is an asynchronous call whose callbacks are empty, so both the response and any
        // failure are ignored.
        CommonUtils
                .newPostCall(
                        feedbackUrl,
                        CryptoUtil
                                .newFormBuilder(context).add("content", content)
                                .build(),
                        new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build()
                ).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                
            }

            // Nothing is read from the response here, including its status.
            @Override
            public void onResponse(Call call, Response response) {
                
            }
        });
    }
}
