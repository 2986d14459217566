/*
 * Applies each animated float as the alpha of the activity's C and Q views, so both fade together;
 * either view is skipped while it is null.
 */
package app.ui.activity;

import android.animation.ValueAnimator;

import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 1233})
public class AlphaAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TTSevenScreenWebPageActivity activity;

    public AlphaAnimationUpdater(TTSevenScreenWebPageActivity activityInstance) {
        this.activity = activityInstance;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (this.activity.C != null) {
            // The animator must produce Float values, for example from ofFloat(0f, 1f); an Integer
            // value would make this cast throw ClassCastException.
            this.activity.C.setAlpha((Float) animation.getAnimatedValue());
        }
        if (this.activity.Q != null) {
            this.activity.Q
                    .setAlpha((Float) animation.getAnimatedValue());
        }
    }
}
