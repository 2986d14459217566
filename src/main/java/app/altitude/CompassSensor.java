/*
 * Turns accelerometer and magnetometer readings into orientation angles for one listener. start
 * registers this object for both sensors and stop unregisters it. Each event replaces the stored
 * copy for its own sensor. Once both copies exist and yield a rotation matrix, the angles go to
 * onOrientation. Accuracy changes of the magnetic sensor go to onCalibrationNeeded. toDirection
 * maps any azimuth to one of the eight labels.
 */
package app.altitude;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Device orientation from the accelerometer and the magnetic field sensor. Each new reading is
 * handed to the listener as azimuth (0..360, 0 = north), pitch and roll in degrees; an unreliable
 * magnetic field asks for calibration.
 */
public class CompassSensor implements SensorEventListener {
    public interface Listener {
        void onOrientation(float azimuth, float pitch, float roll);

        void onCalibrationNeeded(boolean needed);
    }

    public static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    public final SensorManager sensorManager;
    public final Listener listener;
    public final Sensor accelerometer;
    public final Sensor magnetometer;
    /**
     * Both are null until each sensor has sent its first event, and no orientation is reported
     * before both are set.
     */
    public float[] gravity;
    public float[] geomagnetic;

    public CompassSensor(SensorManager sensorManager, Listener listener) {
        this.sensorManager = sensorManager;
        this.listener = listener;
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    /**
     * Both sensors come from getDefaultSensor, which gives null on a device without that sensor,
     * so check this before start.
     */
    public boolean isAvailable() {
        return accelerometer != null && magnetometer != null;
    }

    public void start() {
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    /**
     * One of the eight compass points for an azimuth, each covering 45° around its centre.
     */
    public static String toDirection(float azimuth) {
        // The azimuth is first brought into 0..360 so negative input works, then rounded to the
        // nearest 45° sector. For example, -30 becomes 330, and 330/45 = 7.33 rounds to 7. For
        // 350, 350/45 = 7.78 rounds to 8, and % 8 wraps it to index 0.
        int index = Math.round(((azimuth % 360) + 360) % 360 / 45f) % 8;
        return DIRECTIONS[index];
    }

    public static String directionLabel(float azimuth) {
        return toDirection(azimuth);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copied so the stored reading does not depend on the event's array staying unchanged
            // after this call.
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when it cannot compute a matrix from the two vectors,
        // and then nothing is sent for this event.
        if (gravity == null || geomagnetic == null
                || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = SensorManager.getOrientation(rotation, new float[3]);
        // getOrientation gives radians in -π..π. Adding 360 after the conversion and taking % 360
        // maps, for example, -90° to 270°, so the azimuth stays in 0..360.
        float azimuth = ((float) Math.toDegrees(orientation[0]) + 360) % 360;
        listener.onOrientation(azimuth, (float) Math.toDegrees(orientation[1]), (float) Math.toDegrees(orientation[2]));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // LOW or anything below it, such as unreliable, reports true. A later MEDIUM or HIGH
            // report sends false.
            listener.onCalibrationNeeded(accuracy <= SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        }
    }
}
