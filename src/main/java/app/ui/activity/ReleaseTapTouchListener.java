/*
 * Fires performClick() when the finger lifts and consumes all touch events, so the click needs a
 * complete press and release. The constructor's activity is not stored.
 */
package app.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 2288})
public class ReleaseTapTouchListener implements View.OnTouchListener {
    public ReleaseTapTouchListener(TTSevenScreenWebPageActivity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
        }
        // Returning true on the down event keeps the rest of the gesture coming here, so the up
        // event is seen.
        return true;
    }
}
