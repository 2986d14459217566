/*
 * Forwards each animated int value, together with the activity, to the static
 * TTSevenScreenWebPageActivity.q.
 */
package app.ui.activity;

import android.animation.ValueAnimator;

import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 1231})
public class ProgressAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TTSevenScreenWebPageActivity activity;

    public ProgressAnimationUpdater(TTSevenScreenWebPageActivity activityInstance) {
        this.activity = activityInstance;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does; Float values
        // would make this cast throw.
        int currentValue = (Integer) animation.getAnimatedValue();
        TTSevenScreenWebPageActivity.q(this.activity, currentValue);
    }
}
