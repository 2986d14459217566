/*
 * Holds an animated 2D point as a list of keyframes and turns it into a BaseAnimation of PointF
 * values through createAnimation; the list is kept as given and returned by getKeyframes.
 */
package com.lorradex.animation;

import android.graphics.PointF;

import com.lorradex.animator.BaseAnimation;
import com.lorradex.animator.PointKeyframeAnimation;
import com.lorradex.animator.StaticPointAnimation;
import com.lorradex.meta.VersionInfo;
import com.lorradex.value.Keyframe;

import java.util.List;

@VersionInfo(version = {0, 1, 1902, 57})
public class AnimatablePointValue implements AnimatableValue<PointF, PointF> {

    public final List<Keyframe<PointF>> keyframes;

    public AnimatablePointValue(List<Keyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public BaseAnimation<PointF, PointF> createAnimation() {
        if (keyframes.get(0).isStatic()) {
            return new PointKeyframeAnimation(keyframes);
        }

        return new StaticPointAnimation(keyframes);
    }

    @Override
    public boolean isStatic() {
        // Static only for exactly one static keyframe; unlike BaseAnimatableValue, an empty list
        // is not static, and createAnimation reads element 0, so an empty list throws there.
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() { return keyframes; }
}
