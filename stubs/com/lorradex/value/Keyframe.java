// Stand-in for the ad SDK's animation keyframe: a start and an end value; static when it does not change.
package com.lorradex.value;

public class Keyframe<T> {
    public final T startValue;
    public final T endValue;

    public Keyframe(T startValue, T endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public boolean isStatic() {
        return endValue == null || endValue.equals(startValue);
    }

    public Keyframe<T> copyWith(T startValue, T endValue) {
        return new Keyframe<>(startValue, endValue);
    }
}
