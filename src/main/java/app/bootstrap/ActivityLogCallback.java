/*
 * Receives the result of a native express ad load for a BaseActivity. Errors are only logged, and
 * a loaded ad is stored on the activity and handed to an AdDisplayRunnable on the main looper.
 */
package app.bootstrap;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import com.aldeza.app.altimeter.BaseActivity;

public class ActivityLogCallback implements TTAdNative.NativeExpressAdListener {
    public final BaseActivity activity;

    public ActivityLogCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int statusCode, String msg) {
        // Only the status code and message are logged; the banner area is left as it is.
        Log.d("TAG", statusCode + "  " + msg);
    }

    @Override
    public void onNativeExpressAdLoad(TTNativeExpressAd ad) {
        // The loaded banner is kept in the activity and shown on the main thread.
        activity.bannerAd = ad;
        new Handler(Looper.getMainLooper()).post(new AdDisplayRunnable(this));
    }
}
