/*
 * Compass callback for the altitude screen. It toasts a calibration hint when one is needed. It
 * also turns compassLayout opposite to the azimuth and refreshes the heading text.
 */
package app.activity.listeners;

import android.widget.Toast;

import app.altitude.CompassSensor;
import com.aldeza.app.activity.AltitudeNewActivity;

/**
 * 指南针回调:提示校准并随方位角旋转罗盘
 */
public class CompassCalibrationListener implements CompassSensor.Listener {
    public final AltitudeNewActivity activity;

    public CompassCalibrationListener(AltitudeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCalibrationNeeded(boolean needed) {
        if (needed) {
            Toast.makeText(activity, "指南针需要校准,请在空中用设备画8字校准", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onOrientation(float azimuth, float pitch, float roll) {
        // Changes of 1 degree or less are ignored. For example, with a stored 90.0, a new 90.8
        // changes nothing, while 91.5 rotates the layout to -91.5.
        if (Math.abs(activity.azimuth - azimuth) > 1.0f) {
            activity.azimuth = azimuth;
            activity.compassLayout.setRotation(0.0f - azimuth);
            activity.showHeading();
        }
    }
}
