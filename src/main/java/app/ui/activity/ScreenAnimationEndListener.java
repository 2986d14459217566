/*
 * When an animation ends, sets the activity's o flag, clears q, copies t into H and makes the Q
 * view visible if it exists.
 */
package app.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 1238})
public class ScreenAnimationEndListener extends AnimatorListenerAdapter {
    public final TTSevenScreenWebPageActivity activity;

    public ScreenAnimationEndListener(TTSevenScreenWebPageActivity activityInstance) {
        this.activity = activityInstance;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // DownTouchGestureListener and SwipeGestureListener act only when o is true and q is
        // false, which is the state set here.
        this.activity.o = true;
        this.activity.q = false;
        this.activity.H = this.activity.t;
        if (this.activity.Q != null) {
            this.activity.Q.setVisibility(View.VISIBLE);
        }
    }
}
