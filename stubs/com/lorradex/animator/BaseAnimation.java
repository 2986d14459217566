// Stand-in for the ad SDK's keyframe animation base: the keyframes it animates between.
package com.lorradex.animator;

import com.lorradex.value.Keyframe;

import java.util.List;

public class BaseAnimation<K, A> {
    public final List<? extends Keyframe<K>> keyframes;

    public BaseAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }
}
