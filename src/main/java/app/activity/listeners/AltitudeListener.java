package app.activity.listeners;

import app.ad.listener.AdListener;
import com.aldeza.app.activity.AltitudeNewActivity;

public class AltitudeListener implements AdListener {
    public final AltitudeNewActivity activity;

    /**
     * Holds the activity for the ad callbacks; it declares no overrides of its own.
     */
    public AltitudeListener(AltitudeNewActivity activity) {
        this.activity = activity;
    }
}
