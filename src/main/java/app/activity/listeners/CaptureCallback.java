package app.activity.listeners;

import androidx.camera.core.ImageCapture;

import com.aldeza.app.activity.CameraMainActivity;

/**
 * 拍照结果回调
 */
public class CaptureCallback extends ImageCapture.OnImageCapturedCallback {
    public final CameraMainActivity activity;

    /**
     * Holds the activity for capture results; it declares no overrides of its own.
     */
    public CaptureCallback(CameraMainActivity activity) {
        this.activity = activity;
    }
}
