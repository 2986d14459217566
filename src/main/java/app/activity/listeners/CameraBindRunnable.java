package app.activity.listeners;

import android.util.Log;

import androidx.camera.core.ImageCapture;

import b.d.b.m2;

import com.aldeza.app.activity.CameraMainActivity;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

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
        CameraMainActivity activity = this.activity;
        Future future = this.future;
        Objects.requireNonNull(activity);
        b.d.c.c_2 cameraProvider;
        m2 preview;
        try {
            // get() blocks until the provider future completes, so this must run on an executor
            // that may wait.
            cameraProvider = (b.d.c.c_2) future.get();
            preview = new m2.b_2().c();
            preview.B(activity.previewView.getSurfaceProvider());
            // imageCapture is assigned before binding; if binding then fails, the capture button
            // still sees a non-null, unbound instance.
            activity.imageCapture = new ImageCapture.Builder().build();
        } catch (ExecutionException | InterruptedException e) {
            Log.e("CameraActivity", "Camera provider future failed", e);
            return;
        }
        try {
            // All earlier use cases are unbound first so that binding again on a selector switch
            // does not conflict.
            cameraProvider.b();
            // Binding to the activity ties the camera to its lifecycle.
            cameraProvider.a(activity, activity.cameraSelector, preview, activity.imageCapture);
        } catch (Exception e) {
            Log.e("CameraActivity", "Use case binding failed", e);
        }
    }
}
