/*
 * Turns each finger lift into performClick() and consumes every touch event, so only a full press
 * and release fires the click. The activity passed in is not kept.
 */
package app.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 2290})
public class ReleaseClickTouchListener implements View.OnTouchListener {
    public ReleaseClickTouchListener(TTSevenScreenWebPageActivity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
        }
        // Consuming ACTION_DOWN too is what keeps the later move and up events coming to this
        // listener.
        return true;
    }
}
