/*
 * Tests of the animatable value classes that turn keyframe lists into animations. The first test
 * checks which animation class each value builds and that the animation holds the value's own
 * keyframe list. The second checks that MultiDimensionalKeyframeValue resamples a keyframe whose
 * start and end have different sample positions onto one grid before it builds a scalar animation.
 */
package com.lorradex.animation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import com.lorradex.animator.BaseAnimation;
import com.lorradex.animator.PathKeyframeAnimation;
import com.lorradex.animator.PointKeyframeAnimation;
import com.lorradex.animator.ScalarKeyframeAnimation;
import com.lorradex.animator.SplitDimensionPathAnimation;
import com.lorradex.animator.StaticPointAnimation;
import com.lorradex.model.MultiDimensionalValue;
import com.lorradex.model.ShapeData;
import com.lorradex.value.Keyframe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnimatableValuesTest {

    @Test
    public void valuesBuildAnimationsOverTheirKeyframes() {
        // One keyframe whose start and end are equal, and one whose end moves from (1,2) to (3,4).
        List<Keyframe<PointF>> still = List.of(new Keyframe<>(new PointF(1, 2), new PointF(1, 2)));
        List<Keyframe<PointF>> moving = List.of(new Keyframe<>(new PointF(1, 2), new PointF(3, 4)));
        BaseAnimation<PointF, PointF> a = new AnimatablePointValue(still).createAnimation();
        assertTrue(a instanceof PointKeyframeAnimation);
        // The animation holds the very list passed in, not a copy.
        assertSame(still, a.keyframes);
        assertTrue(new AnimatablePointValue(moving).createAnimation() instanceof StaticPointAnimation);

        AnimatableFloatValue x = new AnimatableFloatValue(List.of(new Keyframe<>(1f, 1f)));
        AnimatableFloatValue y = new AnimatableFloatValue(List.of(new Keyframe<>(1f, 5f)));
        // Each dimension comes from its own float value.
        AnimatableSplitDimensionPathValue split = new AnimatableSplitDimensionPathValue(x, y);
        SplitDimensionPathAnimation s = (SplitDimensionPathAnimation) split.createAnimation();
        assertSame(x.keyframes, s.xAnimation.keyframes);
        assertSame(y.keyframes, s.yAnimation.keyframes);
        // x's only keyframe runs from 1 to 1 and y's from 1 to 5, so the pair is not static, while
        // x paired with itself is.
        assertFalse(split.isStatic());
        assertTrue(new AnimatableSplitDimensionPathValue(x, x).isStatic());

        // A path keyframe with a null end value still builds a path animation.
        List<Keyframe<ShapeData>> shapes = List.of(new Keyframe<>(new ShapeData(), null));
        BaseAnimation<ShapeData, ?> path = new PathAnimatableValue(shapes).createAnimation();
        assertTrue(path instanceof PathKeyframeAnimation);
        assertSame(shapes, path.keyframes);
    }

    @Test
    public void multiDimensionalValueResamplesKeyframesOfUnequalLength() {
        // Both ends use the same sample positions {0,1}, so this keyframe needs no resampling.
        Keyframe<MultiDimensionalValue> even = new Keyframe<>(
                new MultiDimensionalValue(new float[]{0, 1}, new float[]{1, 2}),
                new MultiDimensionalValue(new float[]{0, 1}, new float[]{3, 4}));
        // The start has positions {0,1} with levels {0,10}; the end has three positions {0,0.5,1}
        // with levels {4,6,8}.
        Keyframe<MultiDimensionalValue> uneven = new Keyframe<>(
                new MultiDimensionalValue(new float[]{0, 1}, new float[]{0, 10}),
                new MultiDimensionalValue(new float[]{0, 0.5f, 1}, new float[]{4, 6, 8}));
        // A mutable copy, since the constructor may replace keyframes in the list.
        List<Keyframe<MultiDimensionalValue>> keyframes = new ArrayList<>(List.of(even, uneven));

        MultiDimensionalKeyframeValue value = new MultiDimensionalKeyframeValue(keyframes);

        // The keyframe that needs no change is kept as the same object.
        assertSame(even, value.keyframes.get(0));
        Keyframe<MultiDimensionalValue> fixed = value.keyframes.get(1);
        assertArrayEquals(new float[]{0, 0.5f, 1}, fixed.startValue.getValues(), 0);
        // The start is resampled onto the end's positions. At 0.5, halfway between levels 0 and 10
        // gives 5, so the levels become 0, 5, 10.
        assertArrayEquals(new float[]{0, 5, 10}, fixed.startValue.getLevels(), 1e-6f);
        assertArrayEquals(new float[]{0, 0.5f, 1}, fixed.endValue.getValues(), 0);
        // The end already had those positions, so its levels stay 4, 6, 8.
        assertArrayEquals(new float[]{4, 6, 8}, fixed.endValue.getLevels(), 1e-6f);
        assertTrue(value.createAnimation() instanceof ScalarKeyframeAnimation);
    }
}
