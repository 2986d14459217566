package app.activity.listeners;

import android.util.Log;

import app.ad.listener.AdListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.aldeza.app.activity.AltitudeNewActivity;

public class AltitudeListener implements AdListener {
    public final AltitudeNewActivity activity;

    /**
     * Holds the activity for the ad callbacks; a loaded full-screen video ad is shown over it.
     */
    public AltitudeListener(AltitudeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        Log.d("TAG", code + "  " + message);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        ad.showFullScreenVideoAd(activity);
    }
}
