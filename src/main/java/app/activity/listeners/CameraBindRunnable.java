/*
 * Runs when the CameraX provider future is available. It builds a preview attached to the
 * activity's PreviewView and a new ImageCapture. The capture use case is stored on the activity,
 * where CaptureClickListener reads it. Both use cases are then bound to the activity's lifecycle
 * with its current camera selector.
 */
package app.activity.listeners;

import android.util.Log;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.aldeza.app.activity.CameraMainActivity;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

/**
 * 等待相机提供器就绪后绑定预览与拍照用例
 */
public final class CameraBindRunnable implements Runnable {
    public final CameraMainActivity activity;
    public final ListenableFuture future;

    public CameraBindRunnable(CameraMainActivity activity, ListenableFuture future) {
        this.activity = activity;
        this.future = future;
    }

    @Override
    public final void run() {
        ProcessCameraProvider cameraProvider;
        Preview preview;
        try {
            // get blocks until the provider is ready. If the future fails or the wait is
            // interrupted, the error is logged and the method returns before anything is bound.
            cameraProvider = (ProcessCameraProvider) future.get();
            preview = new Preview.Builder().build();
            preview.setSurfaceProvider(activity.previewView.getSurfaceProvider());
            // imageCapture is replaced on each run, so a capture started after this run uses the
            // newly bound instance.
            activity.imageCapture = new ImageCapture.Builder().build();
        } catch (ExecutionException | InterruptedException e) {
            Log.e("CameraActivity", "Camera provider future failed", e);
            return;
        }
        try {
            // Unbinding first removes use cases bound by an earlier run, so a run with another
            // selector does not leave the first camera bound.
            cameraProvider.unbindAll();
            cameraProvider.bindToLifecycle(activity, activity.cameraSelector, preview, activity.imageCapture);
        } catch (Exception e) {
            Log.e("CameraActivity", "Use case binding failed", e);
        }
    }
}
