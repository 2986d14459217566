/*
 * Calls performClick() on ACTION_UP and consumes every event, so a click fires only after the
 * whole press and release. The given activity is not kept.
 */
package app.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 1232})
public class ReleaseTouchClickListener implements View.OnTouchListener {
    public ReleaseTouchClickListener(TTSevenScreenWebPageActivity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
        }
        // Because the down event is consumed, the view keeps sending this listener the move and up
        // events.
        return true;
    }
}
