/*
 * Tests the compass screen and its calibration screen. The setup puts a fix and an address into
 * ApiEndpoints statics, which the compass screen shows when it starts. It also registers an
 * accelerometer and a magnetometer with the sensor manager shadow, so the screen's listeners
 * receive the events sent. The tests check coordinate and altitude text under both unit settings,
 * the heading and tilt produced by one pair of readings, and the seven-frame calibration loop that
 * steps every 300 ms and stops once the screen is destroyed.
 */
package com.aldeza.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Looper;
import android.widget.ImageView;

import app.data.ApiEndpoints;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassNewActivityTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own two sensors.
     */
    ShadowSensorManager sensors;
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

    @Before
    public void fix() throws Exception {
        Location fix = new Location("gps");
        fix.setLatitude(30.5125);
        fix.setLongitude(114.25);
        fix.setAltitude(1000);
        ApiEndpoints.location = fix;
        // The address becomes the first line of geoText.
        ApiEndpoints.cachedConfig = new JSONObject().put("address", "湖北省武汉市");
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
    }

    @Test
    public void showsTheFixAndTurnsWithTheSensor() {
        CompassNewActivity compass = Robolectric.buildActivity(CompassNewActivity.class).setup().get();
        assertEquals("北纬30.512500°  东经114.250000°", compass.coordText.getText().toString());
        assertEquals("湖北省武汉市\n海拔:1000米", compass.geoText.getText().toString());

        // Top raised a little, magnetic north along the device's -x axis: the top points east.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0, 1.5f, 9.7f}).setTimestamp(1).build());
        // The timestamps order the magnetometer reading after the accelerometer's. The tilt is
        // atan(1.5/9.7) ≈ 8.8°, seen as pitch −8.8, and the field along −x puts the top toward
        // east: heading 90 and rotation −90.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                .setValues(new float[]{-30, -6.1f, -39.5f}).setTimestamp(2).build());
        assertEquals("东90°", compass.compassText.getText().toString());
        assertEquals(-90f, compass.compassView.rotation, 1f);
        assertEquals(-8.8f, compass.compassView.pitch, 0.1f);
        // Drawing into a 300×300 bitmap runs onDraw with these values, so it must not throw.
        compass.compassView.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void savedUnitsGiveDegreesMinutesSecondsAndFeet() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ALTIMETER_DATA", 0).edit()
                .putInt("ALT_UNIT", 1).putInt("COORD_UNIT", 1).commit();
        CompassNewActivity compass = Robolectric.buildActivity(CompassNewActivity.class).setup().get();
        // Worked: 30.5125° gives 0.5125×60 = 30.75′ and 0.75×60 = 45″, and 114.25° gives exactly
        // 15′0″; 1000 m ÷ 0.3048 ≈ 3280.8 ft, shown as 3280.
        assertEquals("北纬30°30′45″  东经114°15′0″", compass.coordText.getText().toString());
        assertEquals("湖北省武汉市\n海拔:3280英尺", compass.geoText.getText().toString());
    }

    @Test
    public void calibrationCyclesItsSevenFrames() {
        ActivityController<CompassJZActivity> screen = Robolectric.buildActivity(CompassJZActivity.class).setup();
        CompassJZActivity calibration = screen.get();
        ImageView image = calibration.calibrationImage;
        shadowOf(Looper.getMainLooper()).idle();
        // Eight checks over seven frames: the eighth must show frame 0 again, proving the
        // animation loops every 300 ms.
        for (int frame = 0; frame <= 7; frame++) {
            assertEquals(calibration.calibrationFrames[frame % 7], shadowOf(image.getDrawable()).getCreatedFromResId());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // Leaving the screen ends the loop.
        screen.pause().stop().destroy();
        // The index is taken after destroy and must not move during a further second of idling, so
        // no frame posts remain.
        int frame = calibration.frameIndex;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(frame, calibration.frameIndex);
    }
}
