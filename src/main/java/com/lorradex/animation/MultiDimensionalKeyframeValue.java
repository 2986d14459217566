/*
 * Holds keyframes of multi-dimensional values and makes each keyframe's start and end hold the
 * same number of entries before storing them. When the lengths differ, the two value arrays are
 * merged into one sorted list without repeats, and both ends are resampled at those points.
 * createAnimation then builds a ScalarKeyframeAnimation over the adjusted keyframes.
 */
package com.lorradex.animation;

import com.lorradex.animator.BaseAnimation;
import com.lorradex.animator.ScalarKeyframeAnimation;
import com.lorradex.meta.VersionInfo;
import com.lorradex.model.MultiDimensionalValue;
import com.lorradex.value.Keyframe;

import java.util.Arrays;
import java.util.List;

@VersionInfo(version = {0, 1, 1902, 55})
public class MultiDimensionalKeyframeValue
        extends BaseAnimatableValue<MultiDimensionalValue, MultiDimensionalValue> {

    public MultiDimensionalKeyframeValue(List<Keyframe<MultiDimensionalValue>> keyframes) {
        super(sanitizeKeyframes(keyframes));
    }

    // Replaces entries in the caller's list in place and returns that same list, so the list must
    // be mutable; an unmodifiable list makes set throw.
    private static List<Keyframe<MultiDimensionalValue>> sanitizeKeyframes(List<Keyframe<MultiDimensionalValue>> keyframes) {
        for (int i = 0; i < keyframes.size(); i++) {
            keyframes.set(i, sanitizeKeyframe(keyframes.get(i)));
        }
        return keyframes;
    }

    private static Keyframe<MultiDimensionalValue> sanitizeKeyframe(
            Keyframe<MultiDimensionalValue> keyframe) {
        MultiDimensionalValue startValue = keyframe.startValue;
        MultiDimensionalValue endValue = keyframe.endValue;
        // Keyframes missing either end, or whose ends already match in length, are returned
        // unchanged.
        if (startValue == null || endValue == null || startValue.getValues().length == endValue.getValues().length) {
            return keyframe;
        }

        float[] tValues = mergeSortedUnique(startValue.getValues(), endValue.getValues());

        MultiDimensionalValue sanitizedStartValue = startValue.resample(tValues);
        MultiDimensionalValue sanitizedEndValue = endValue.resample(tValues);

        return keyframe.copyWith(sanitizedStartValue, sanitizedEndValue);
    }

    // Joins both arrays, sorts them and drops repeated values.
    public static float[] mergeSortedUnique(float[] keys1, float[] keys2) {
        float[] concat = new float[keys1.length + keys2.length];
        System.arraycopy(keys1, 0, concat, 0, keys1.length);
        System.arraycopy(keys2, 0, concat, keys1.length, keys2.length);

        Arrays.sort(concat);

        // NaN equals nothing, so the first element is always kept, and NaN inputs never match each
        // other and each stays. Example: {0, 0.5, 1} and {0, 0.25, 1} give {0, 0.25, 0.5, 1}.
        float lastValue = Float.NaN;
        int numUnique = 0;
        for (int i = 0; i < concat.length; i++) {
            if (concat[i] == lastValue) continue;

            concat[numUnique] = concat[i];
            numUnique++;
            lastValue = concat[i];
        }

        return Arrays.copyOfRange(concat, 0, numUnique);
    }

    @Override
    public BaseAnimation<MultiDimensionalValue, MultiDimensionalValue> createAnimation() {
        return new ScalarKeyframeAnimation(keyframes);
    }
}
