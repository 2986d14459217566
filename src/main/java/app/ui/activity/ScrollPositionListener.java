/*
 * Keeps the activity's P flag true exactly while the watched view is at its top, updating it on
 * every scroll change.
 */
package app.ui.activity;

import android.view.View;

import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 2284})
public class ScrollPositionListener implements View.OnScrollChangeListener {
    public final TTSevenScreenWebPageActivity activity;

    public ScrollPositionListener(TTSevenScreenWebPageActivity activityInstance) {
        this.activity = activityInstance;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only the vertical offset counts: horizontal scrolling never changes the result, and a
        // scrollY of 1 already sets it false.
        this.activity.P = (scrollY == 0);
    }
}
