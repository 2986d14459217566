/*
 * Compass callback for the compass screen. When the azimuth moves more than 1 degree, it rotates
 * the CompassView and shows the direction label with whole degrees. It also passes pitch and roll
 * to the view for redrawing.
 */
package app.activity.listeners;

import android.widget.Toast;

import app.altitude.CompassSensor;
import com.aldeza.app.activity.CompassNewActivity;
import com.aldeza.app.view.CompassView;

/**
 * 指南针传感器回调,刷新罗盘与方向文字
 */
public class CompassListener implements CompassSensor.Listener {
    public final CompassNewActivity activity;

    public CompassListener(CompassNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCalibrationNeeded(boolean needed) {
        if (needed) {
            Toast.makeText(activity, "设备指南针需要校准,请去设置里面查看校准方法", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onOrientation(float azimuth, float pitch, float roll) {
        if (Math.abs(activity.azimuth - azimuth) > 1.0f) {
            activity.azimuth = azimuth;
            activity.compassView.setRotate(azimuth);
            String label = CompassSensor.directionLabel(azimuth);
            // Shows the label followed by the rounded degrees; for example, 45.6 prints the label
            // and then 46°.
            activity.compassText.setText(String.format("%s%.0f°", label, azimuth));
        }
        // The view is redrawn when either tilt is within 10 degrees. Pitch and roll are both set
        // before invalidate, so the next draw uses the pair together.
        if (Math.abs(pitch) < 10.0f || Math.abs(roll) < 10.0f) {
            CompassView compassView = activity.compassView;
            compassView.pitch = pitch;
            compassView.roll = roll;
            compassView.invalidate();
        }
    }
}
