// Stand-in for the ad SDK's point animation driven by separate x and y animations.
package com.lorradex.animator;

import android.graphics.PointF;

import java.util.Collections;

public class SplitDimensionPathAnimation extends BaseAnimation<PointF, PointF> {
    public final BaseAnimation<Float, Float> xAnimation;
    public final BaseAnimation<Float, Float> yAnimation;

    public SplitDimensionPathAnimation(BaseAnimation<Float, Float> xAnimation, BaseAnimation<Float, Float> yAnimation) {
        super(Collections.emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
    }
}
