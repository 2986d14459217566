/*
 * Shows a compass screen. CompassSensor reads orientation through the SensorManager and reports to
 * a CompassListener that holds this activity, while the stored location and cached config fill the
 * coordinate and address/altitude labels once at creation. The sensor is started in onCreate and
 * again in onResume and stopped in onPause, so readings flow only while the screen is in front.
 * The coordinate format and altitude unit come from AppSession settings read with this context.
 */
package com.aldeza.app.activity;

import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.data.ApiEndpoints;
import app.data.AppSession;
import app.activity.listeners.CompassListener;
import app.altitude.CompassSensor;
import app.altitude.LocationHelper;

import com.aldeza.app.altimeter.BaseActivity;
import com.aldeza.app.altimeter.R;
import com.aldeza.app.view.CompassView;

public class CompassNewActivity extends BaseActivity {
    public CompassView compassView;
    public TextView geoText;
    public TextView compassText;
    public TextView coordText;
    public Location location;
    public ScrollView scrollView;
    public float azimuth = 0f;
    public SensorManager sensorManager;
    public CompassSensor orientationListener;
    public FrameLayout bannerLayout;

    public void ClickCancelAction(View v){finish();}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_compass);

        bannerLayout = findViewById(R.id.compass_bannerctv);
        compassView = findViewById(R.id.compass_compass_view);
        geoText = findViewById(R.id.compass_geo_tv);
        compassText = findViewById(R.id.compass_compass_tv);
        coordText = findViewById(R.id.compass_coord_tv);
        scrollView = findViewById(R.id.compass_scrollview);
        contentScroll = scrollView;
        // Read once at creation; if it is null, the two try blocks below catch the exception and
        // those labels are left as the layout set them.
        location = ApiEndpoints.location;

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // 初始化传感器
        orientationListener = new CompassSensor(sensorManager, new CompassListener(this));
        // When the sensor is missing, only a toast is shown; onResume checks isAvailable again, so
        // it stays off.
        if (orientationListener.isAvailable()) {
            orientationListener.start();
        } else {
            Toast.makeText(this, "设备不支持方向传感器", Toast.LENGTH_SHORT).show();
        }

        try {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            // 0 prints decimal degrees and 1 uses LocationHelper.formatDms; any other value leaves
            // coordText as it is, since it is made visible only in these two branches.
            int coordUnit = AppSession.getCoordUnit(this);

            if (coordUnit == 0) {
                // Zero latitude is labelled southern and zero longitude eastern. The value follows
                // the label without its sign.
                String lat_s = lat > 0 ? "北纬" : "南纬";
                String lng_s = lng < 0 ? "西经" : "东经";

                // Example: 30.5 and -120.25 give "北纬30.500000°  西经120.250000°", with two spaces
                // between the parts.
                String coord = lat_s + String.format("%.06f°", Math.abs(lat)) + "  " + lng_s + String.format("%.06f°", Math.abs(lng));
                coordText.setText(coord);
                coordText.setVisibility(View.VISIBLE);
            }
            if (coordUnit == 1) {
                String lat_s = lat > 0 ? "北纬" : "南纬";
                String lng_s = lng < 0 ? "西经" : "东经";

                // Same hemisphere labels; formatDms receives the absolute value, so only the label
                // carries the sign.
                String coord = lat_s + String.format("%s", LocationHelper.formatDms(Math.abs(lat))) + "  " + lng_s + String.format("%s", LocationHelper.formatDms(Math.abs(lng)));
                coordText.setText(coord);
                coordText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A null cachedConfig throws here and is caught, leaving geoText unchanged.
            String address = ApiEndpoints.cachedConfig.optString("address");
            int altUnit = AppSession.getAltUnit(this);
            String hbeiStr = String.format("%s\n海拔:%.0f米", address, location.getAltitude());
            // 1 switches to feet by multiplying metres by 3.28, e.g. 100 m shows as "328英尺"; any
            // other value keeps metres.
            if (altUnit == 1) {
                hbeiStr = String.format("%s\n海拔:%.0f英尺", address, location.getAltitude() * 3.28);
            }
            geoText.setText(hbeiStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadBannerAd(bannerLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only when the sensor exists, matching the check in onCreate.
        if (orientationListener != null && orientationListener.isAvailable()) {
            orientationListener.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here keeps the sensor from reporting while the screen is hidden.
        if (orientationListener != null) {
            orientationListener.stop();
        }
    }
}
