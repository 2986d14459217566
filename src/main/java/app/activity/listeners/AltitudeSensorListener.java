/*
 * Implements the location helper callback while holding the altitude activity. SetTextRunnable
 * reaches altitudeText through its activity field.
 */
package app.activity.listeners;

import app.altitude.LocationHelper;
import com.aldeza.app.activity.AltitudeNewActivity;

public class AltitudeSensorListener implements LocationHelper.Callback {
    public final AltitudeNewActivity activity;

    public AltitudeSensorListener(AltitudeNewActivity activity) {
        this.activity = activity;
    }
}
