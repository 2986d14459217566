/*
 * Follows the end of another animation with a 100 ms pulse on altitudeBgLayout. It then schedules
 * a handler message whose code and delay depend on the animated flag.
 */
package app.activity.listeners;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import com.aldeza.app.activity.AltitudeNewActivity;

/**
 * 动画结束后再播放一次缩放/透明度动画,并延时发送下一条消息。
 */
public class AnimationEndListener implements Animation.AnimationListener {
    public final AltitudeNewActivity activity;
    public final boolean animated;

    public AnimationEndListener(AltitudeNewActivity activity, boolean animated) {
        this.activity = activity;
        this.animated = animated;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AnimationSet set = new AnimationSet(true);
        // Scales from 110% back to 100% around the view's centre: pivot type 1 is relative to the
        // view itself, and 0.5 is its middle.
        set.addAnimation(new ScaleAnimation(
                1.1F, 1.0F,
                1.1F, 1.0F,
                1, 0.5F, 1, 0.5F));
        // Fades in from 40% to full opacity over the same 100 ms, because the set's duration
        // applies to both animations.
        set.addAnimation(new AlphaAnimation(
                0.4F, 1.0F));
        set.setDuration(100L);
        set.setInterpolator(new DecelerateInterpolator());
        // With fillAfter false, the view returns to its normal state once the pulse ends.
        set.setFillAfter(false);
        this.activity.altitudeBgLayout.startAnimation(set);

        // With animated true, message 1010 waits 5000 ms; otherwise 1011 follows after 100 ms, the
        // length of the pulse.
        if (this.animated) {
            this.activity.handler.sendEmptyMessageDelayed(1010, 5000L);
        } else {
            this.activity.handler.sendEmptyMessageDelayed(1011, 100L);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
