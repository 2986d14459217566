package app.activity.listeners;

import app.ad.AdLoader;
import com.aldeza.app.activity.LoadAdsActivity;

public class LoadAdsListener implements AdLoader.LoadCallback {
    public final LoadAdsActivity activity;

    /**
     * Holds the activity for ad load callbacks; it declares no overrides of its own.
     */
    public LoadAdsListener(LoadAdsActivity activity) {
        this.activity = activity;
    }
}
