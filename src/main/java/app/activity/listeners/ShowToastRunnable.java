/*
 * Wraps a long toast for the altitude screen in a Runnable, so a worker thread can hand it to the
 * main thread, for example through runOnUiThread.
 */
package app.activity.listeners;

import android.widget.Toast;

import com.aldeza.app.activity.AltitudeNewActivity;

/**
 * 显示长时 Toast 提示
 */
public final class ShowToastRunnable implements Runnable {
    public final AltitudeNewActivity activity;
    public final String message;

    public ShowToastRunnable(AltitudeNewActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
