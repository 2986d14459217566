// Stand-in for the ad SDK's animatable float (one axis, a rotation, an opacity...).
package com.lorradex.animation;

import com.lorradex.animator.BaseAnimation;
import com.lorradex.value.Keyframe;

import java.util.List;

public class AnimatableFloatValue extends BaseAnimatableValue<Float, Float> {
    public AnimatableFloatValue(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseAnimation<Float, Float> createAnimation() {
        return new BaseAnimation<>(keyframes);
    }
}
