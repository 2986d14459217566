/*
 * Calls bm() on the activity's Q view once an animation ends, and does nothing if Q is null.
 */
package app.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 1230})
public class BottomHintHideListener extends AnimatorListenerAdapter {
    public final TTSevenScreenWebPageActivity activity;

    public BottomHintHideListener(TTSevenScreenWebPageActivity activityInstance) {
        this.activity = activityInstance;
    }

    // Android calls this after a cancel as well as after a normal finish.
    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.activity.Q != null) {
            this.activity.Q.bm();
        }
    }
}
