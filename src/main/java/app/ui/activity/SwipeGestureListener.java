/*
 * Gesture callbacks for a TTSevenScreenWebPageActivity. A single tap or any scroll calls the
 * static TTSevenScreenWebPageActivity.r on the activity, but only while its o flag is set and q is
 * clear.
 */
package app.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 2278})
public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final TTSevenScreenWebPageActivity activity;

    public SwipeGestureListener(TTSevenScreenWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming every down lets GestureDetector go on to report the tap and scroll callbacks
        // below.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (this.activity.o && !this.activity.q) {
            TTSevenScreenWebPageActivity.r(this.activity);
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (this.activity.o && !this.activity.q) {
            // r runs again on every scroll step of one gesture while o and q keep these values;
            // nothing here limits it to once.
            TTSevenScreenWebPageActivity.r(this.activity);
            return true;
        }
        return false;
    }
}
