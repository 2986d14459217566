/*
 * Contract for an animatable property: keyframes, a static check, and an animation from K to A.
 */
package com.lorradex.animation;

import com.lorradex.animator.BaseAnimation;
import com.lorradex.value.Keyframe;

import java.util.List;

public interface AnimatableValue<K, A> {

    BaseAnimation<K, A> createAnimation();

    boolean isStatic();

    List<Keyframe<K>> getKeyframes();
}
