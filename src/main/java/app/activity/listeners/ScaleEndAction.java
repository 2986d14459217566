package app.activity.listeners;

import android.view.View;

/**
 * End of the mark's grow: it settles back to its normal size.
 */
public class ScaleEndAction implements Runnable {
    public final View view;

    public ScaleEndAction(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Returns to 1.0 over 200 ms from whatever scale the grow reached, so the settle always
        // ends at normal size.
        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
    }
}
