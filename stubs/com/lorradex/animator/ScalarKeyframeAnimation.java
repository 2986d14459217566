// Stand-in for the ad SDK's multi-dimensional keyframe animation.
package com.lorradex.animator;

import com.lorradex.model.MultiDimensionalValue;
import com.lorradex.value.Keyframe;

import java.util.List;

public class ScalarKeyframeAnimation extends BaseAnimation<MultiDimensionalValue, MultiDimensionalValue> {
    public ScalarKeyframeAnimation(List<Keyframe<MultiDimensionalValue>> keyframes) {
        super(keyframes);
    }
}
