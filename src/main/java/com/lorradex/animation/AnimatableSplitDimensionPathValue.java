/*
 * Describes a point whose x and y are animated separately by two float values; createAnimation
 * builds an animation for each axis and combines them in a SplitDimensionPathAnimation.
 */
package com.lorradex.animation;

import android.graphics.PointF;

import com.lorradex.animator.BaseAnimation;
import com.lorradex.animator.SplitDimensionPathAnimation;
import com.lorradex.meta.VersionInfo;
import com.lorradex.value.Keyframe;

import java.util.List;

@VersionInfo(version = {0, 1, 1902, 59})
public class AnimatableSplitDimensionPathValue implements AnimatableValue<PointF, PointF> {
    public final AnimatableFloatValue xDimension;
    public final AnimatableFloatValue yDimension;

    public AnimatableSplitDimensionPathValue(AnimatableFloatValue xDimension, AnimatableFloatValue yDimension) {
        this.xDimension = xDimension;
        this.yDimension = yDimension;
    }

    @Override
    public BaseAnimation<PointF, PointF> createAnimation() {
        return new SplitDimensionPathAnimation(xDimension.createAnimation(), yDimension.createAnimation());
    }

    @Override
    public boolean isStatic() {
        // Static only when both axes are static.
        return xDimension.isStatic() && yDimension.isStatic();
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        // The combined point has no single keyframe list, so this always throws; keyframes have to
        // be read from xDimension or yDimension instead.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }
}
