/*
 * Delayed task that smoothly scrolls the activity's contentScroll vertically to the stored scrollY
 * offset, keeping the horizontal position at 0.
 */
package app.bootstrap;

import com.aldeza.app.altimeter.BaseActivity;

public class ScrollToRunnable implements Runnable {
    public final BaseActivity activity;
    public final int scrollY;

    public ScrollToRunnable(BaseActivity activity, int scrollY) {
        this.activity = activity;
        this.scrollY = scrollY;
    }

    @Override
    public void run() {
        activity.contentScroll.smoothScrollTo(0, scrollY);
    }
}
