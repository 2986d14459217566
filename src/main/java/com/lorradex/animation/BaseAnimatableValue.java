/*
 * Base for values backed by a keyframe list: it stores the list as given and supplies isStatic,
 * getKeyframes and toString, leaving createAnimation to subclasses.
 */
package com.lorradex.animation;

import com.lorradex.meta.VersionInfo;
import com.lorradex.value.Keyframe;

import java.util.Arrays;
import java.util.List;

@VersionInfo(version = {0, 1, 1902, 509})
public abstract class BaseAnimatableValue<V,O> implements AnimatableValue<V,O> {

    public final List<Keyframe<V>> keyframes;

    public BaseAnimatableValue(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public boolean isStatic() {
        // An empty list counts as static, and so does a single static keyframe.
        return keyframes.isEmpty() ||
                (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints e.g. values=[k1, k2] using each keyframe's toString, and nothing for an empty
        // list.
        if (!keyframes.isEmpty()) {
            sb.append("values=").append(Arrays.toString(keyframes.toArray()));
        }
        return sb.toString();
    }
}
