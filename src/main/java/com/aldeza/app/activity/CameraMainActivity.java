/*
 * Shows a camera screen whose preview, capture button and camera switch are wired to listener
 * objects that each receive this activity, while the position stored in ApiEndpoints.location
 * fills the coordinate, pressure and altitude labels over the preview. CameraX binding is
 * asynchronous: initCameraX asks for the process camera provider and runs CameraBindRunnable on
 * the main thread once it is ready. A message with code 200 sent to handler ends the flow. It
 * shows tempBitmap, draws the mark overlay into a new bitmap, leaves it in
 * ApiEndpoints.cachedBitmap and moves on to PreMarkActivity.
 */
package com.aldeza.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.core.ImageCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import app.data.ApiEndpoints;
import app.activity.listeners.CameraBindRunnable;
import app.activity.listeners.CaptureClickListener;
import app.activity.listeners.ToggleModeClickListener;
import app.util.CryptoUtil;

import com.aldeza.app.altimeter.BaseActivity;
import com.aldeza.app.altimeter.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraMainActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    public PreviewView previewView;
    public ImageView startPhotoButton;
    public ImageView changeCameraButton;
    public ImageCapture imageCapture;
    /**
     * Shown by handler when message 200 arrives, so it has to be set before that message is sent.
     */
    public Bitmap tempBitmap;
    public ExecutorService executor;
    public ImageView tempBitmapView;
    public FrameLayout markContainer;
    public TextView pressureText;
    public TextView locationText;
    public TextView altitudeText;
    public FrameLayout bannerLayout;

    // CameraX selector
    public androidx.camera.core.CameraSelector cameraSelector = androidx.camera.core.CameraSelector.DEFAULT_BACK_CAMERA;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera_main);

        bannerLayout = findViewById(R.id.camera_banner_ctv);

        previewView = findViewById(R.id.camera_main_finder);
        startPhotoButton = findViewById(R.id.camera_start_photo);
        changeCameraButton = findViewById(R.id.camera_change_btn);
        tempBitmapView = findViewById(R.id.camer_temp_bitmap);
        markContainer = findViewById(R.id.camera_mark_ctv);
        pressureText = findViewById(R.id.camera_pressuretv);
        locationText = findViewById(R.id.camera_locationtv);
        altitudeText = findViewById(R.id.camera_alt_tv);

        // Binding only starts here; the provider callback runs later on the main thread, not
        // inside this call.
        initCameraX();

        // Attach listeners
        startPhotoButton.setOnClickListener(new CaptureClickListener(this));
        changeCameraButton.setOnClickListener(new ToggleModeClickListener(this));
        // A single worker thread, so tasks given to it run one at a time in order; onDestroy shuts
        // it down.
        executor = Executors.newSingleThreadExecutor();

        // ApiEndpoints.location must be set before this screen opens. Nothing here checks it
        // for null.
        Location location = ApiEndpoints.location;
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        // Six decimals, e.g. 30.5 becomes "30.500000°". The label gives the hemisphere, so the
        // number is printed without its sign.
        String latStr = String.format("%.06f°", Math.abs(lat));
        String lngStr = String.format("%.06f°", Math.abs(lng));
        StringBuilder sb = new StringBuilder();
        // Only a strictly positive latitude is labelled northern, so the equator (0.0) is shown as
        // southern.
        if (lat > 0) {//北纬
            sb.append("北纬 " + latStr);
        } else {//南纬
            sb.append("南纬 " + latStr);
        }
        sb.append("\n");
        // Only a negative longitude is labelled western; 0.0 is shown as eastern.
        if (lng < 0) {//西经
            sb.append("西经 " + lngStr);
        } else {//东经；
            sb.append("东经 " + lngStr);
        }
        locationText.setText(sb.toString());

        // The pressure is derived from the altitude alone, then divided by 100 and shown as hPa,
        // e.g. a returned 101325 becomes "1013.25 hPa".
        double hpa = CryptoUtil.altitudeToPressure(location.getAltitude()) / 100.0;
        String presText = String.format("%.2f hPa", hpa);
        pressureText.setText(presText);

        // Altitude rounded to whole metres, e.g. 123.6 shows as 124.
        String alText = String.format("海拔%.0f米", location.getAltitude());
        altitudeText.setText(alText);

        loadBannerAd(bannerLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the worker thread from taking new tasks; tasks already queued still run.
        executor.shutdown();
    }

    public final void initCameraX() {
        com.google.common.util.concurrent.ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        // Registering on the main executor makes CameraBindRunnable run on the UI thread once the
        // provider is available; it gets the future so it can read the provider from it.
        cameraProviderFuture.addListener(new CameraBindRunnable(this, cameraProviderFuture), ContextCompat.getMainExecutor(this));
    }

    /**
     * Toggles between VISIBLE and INVISIBLE; INVISIBLE keeps the label's space in the layout, so
     * the overlay does not shift.
     */
    public void ClickPressureEnableAction(View view) {
        if (pressureText.getVisibility() == View.VISIBLE) {
            pressureText.setVisibility(View.INVISIBLE);
        } else {
            pressureText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle as for the pressure label, applied to the coordinate label.
     */
    public void ClickLocationEnableAction(View view) {
        if (locationText.getVisibility() == View.VISIBLE) {
            locationText.setVisibility(View.INVISIBLE);
        } else {
            locationText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built without a looper argument, so it uses the looper of the thread that creates the
     * activity, the main thread; messages other than 200 are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                tempBitmapView.setImageBitmap(tempBitmap);

                View view = markContainer;
                // The snapshot takes the container's current size, so the container must already
                // be laid out; createBitmap throws for a zero width or height.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas); // 将布局内容绘制到 Bitmap 上
                // The snapshot is handed over through this shared static field rather than the
                // intent, and finish() then removes the camera screen from the back stack.
                ApiEndpoints.cachedBitmap = bitmap;
                startActivity(new Intent(CameraMainActivity.this, PreMarkActivity.class));
                finish();
            }
        }
    };
}
