package app.activity.listeners;

import app.sdk.ads.splash.AdLoader;
import com.aldeza.app.activity.LoadAdsActivity;

public class LoadAdsListener implements AdLoader.LoadCallback {
    public final LoadAdsActivity activity;

    /**
     * Holds the activity for the splash ad's callbacks; the screen finishes when the ad ends.
     */
    public LoadAdsListener(LoadAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSplashAdClose() {
        activity.finishHandler.sendEmptyMessage(0);
    }
}
