package app.activity.listeners;

import android.util.Log;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

import com.aldeza.app.activity.CameraMainActivity;

/**
 * 拍照结果回调
 */
public class CaptureCallback extends ImageCapture.OnImageCapturedCallback {
    public final CameraMainActivity activity;

    /**
     * Holds the activity for capture results; the frame becomes its tempBitmap and message 200
     * turns it into the marked photo.
     */
    public CaptureCallback(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptureSuccess(ImageProxy image) {
        activity.tempBitmap = image.toBitmap();
        image.close();
        activity.handler.sendEmptyMessage(200);
    }

    @Override
    public void onError(ImageCaptureException exception) {
        Log.e("CameraActivity", "Capture failed", exception);
    }
}
