// Stand-in for the ad SDK's transform animation: animates the parts of one transform.
package com.lorradex.animator;

import com.lorradex.animation.AnimatableTransform;

public class TransformAnimation {
    public final AnimatableTransform transform;

    public TransformAnimation(AnimatableTransform transform) {
        this.transform = transform;
    }
}
