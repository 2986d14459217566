/*
 * Takes a photo on click. The frame is delivered to a CaptureCallback on the main executor.
 */
package app.activity.listeners;

import android.view.View;

import androidx.camera.core.ImageCapture;
import androidx.core.content.ContextCompat;

import com.aldeza.app.activity.CameraMainActivity;

/**
 * 点击拍照
 */
public final class CaptureClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public CaptureClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ImageCapture capture = activity.imageCapture;
        // A null imageCapture, as before the camera is bound, makes the click do nothing.
        if (capture != null) {
            capture.takePicture(ContextCompat.getMainExecutor(activity), new CaptureCallback(activity));
        }
    }
}
