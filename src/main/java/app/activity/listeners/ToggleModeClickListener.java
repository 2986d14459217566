package app.activity.listeners;

import android.view.View;

import b.d.b.s1;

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
        CameraMainActivity activity = this.activity;
        s1 current = activity.cameraSelector;
        s1 first = s1.c;
        // Toggles between the two selectors: s1.c switches to s1.b, and anything else, including
        // null, becomes s1.c.
        activity.cameraSelector = current == first ? s1.b : first;
        // Restarting rebinds use cases, so the new selector only takes effect after this call.
        activity.startCamera();
    }
}
