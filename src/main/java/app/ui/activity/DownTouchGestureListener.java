/*
 * On each touch-down, while the activity's o flag is set and q is clear, stores the touch's y
 * position in G and the result of A() in H.
 */
package app.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 2270})
public class DownTouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final TTSevenScreenWebPageActivity activity;

    public DownTouchGestureListener(TTSevenScreenWebPageActivity activityInstance) {
        this.activity = activityInstance;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        if (this.activity.o && !this.activity.q) {
            this.activity.G = event.getY();
            this.activity.H = this.activity.A();
        }
        // Returns true even when nothing is stored, because GestureDetector only reports the later
        // events of a gesture whose down was consumed.
        return true;
    }
}
