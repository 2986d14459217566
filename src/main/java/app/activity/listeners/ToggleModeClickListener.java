package app.activity.listeners;

import android.view.View;

import androidx.camera.core.CameraSelector;

import com.aldeza.app.activity.CameraMainActivity;

/**
 * 切换相机选择器并重新启动相机
 */
public final class ToggleModeClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public ToggleModeClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CameraSelector current = activity.cameraSelector;
        CameraSelector first = CameraSelector.DEFAULT_BACK_CAMERA;
        // Toggles between the two selectors: the back camera switches to the front one, and
        // anything else, including null, becomes the back camera.
        activity.cameraSelector = current == first ? CameraSelector.DEFAULT_FRONT_CAMERA : first;
        // Restarting rebinds use cases, so the new selector only takes effect after this call.
        activity.initCameraX();
    }
}
