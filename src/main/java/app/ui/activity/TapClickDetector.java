/*
 * Decides which touch events to consume so that only a quick, still tap reaches the view. On
 * touch-down it stores the time and position in R, S and T and lets the event pass. Moves are
 * consumed. On lift or cancel the event is consumed unless the touch was short and barely moved.
 * All of this happens only while o is set and p, U, V and W are all clear; otherwise every event
 * passes through.
 */
package app.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.lorradex.gc.rp;
import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 2286})
public class TapClickDetector implements View.OnTouchListener {
    public final TTSevenScreenWebPageActivity activity;

    public TapClickDetector(TTSevenScreenWebPageActivity activityInstance) {
        this.activity = activityInstance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.activity.o && !this.activity.p && !this.activity.U &&
                !this.activity.V && !this.activity.W) {
            int action = event.getAction();
            // The action values are the MotionEvent constants: 0 is ACTION_DOWN, 1 ACTION_UP, 2
            // ACTION_MOVE and 3 ACTION_CANCEL.
            if (action == 0) {
                this.activity.R = System.currentTimeMillis();
                this.activity.S = event.getX();
                this.activity.T = event.getY();
                return false;
            } else if (action != 1 && action != 3) {
                if (action == 2) {
                    return true;
                }
                // Other actions, such as extra-pointer events, are not consumed.
                return false;
            } else {
                // Only a short touch that barely moved passes through as a tap
                long duration = System.currentTimeMillis() - this.activity.R;
                float moveX = event.getX();
                float moveY = event.getY();
                float deltaX = Math.abs(moveX - this.activity.S);
                float deltaY = Math.abs(moveY - this.activity.T);
                int touchSlop = rp.s(this.activity.g, 5.0f);
                // Example with a threshold of 10: a lift 150 ms after down that moved 2 pixels on
                // each axis returns false and reaches the view, while a lift after 250 ms returns
                // true and is consumed.
                return duration >= 200 || deltaX >= touchSlop || deltaY >= touchSlop;
            }
        }
        return false;
    }
}
