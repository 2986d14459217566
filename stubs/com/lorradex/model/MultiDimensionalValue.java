// Stand-in for the ad SDK's multi-dimensional value (e.g. a gradient): levels given at sorted
// positions; resample reads the levels at other positions by linear interpolation.
package com.lorradex.model;

public class MultiDimensionalValue {
    private final float[] values;
    private final float[] levels;

    public MultiDimensionalValue(float[] values, float[] levels) {
        this.values = values;
        this.levels = levels;
    }

    public float[] getValues() {
        return values;
    }

    public float[] getLevels() {
        return levels;
    }

    public MultiDimensionalValue resample(float[] at) {
        float[] out = new float[at.length];
        for (int i = 0; i < at.length; i++) {
            out[i] = levelAt(at[i]);
        }
        return new MultiDimensionalValue(at, out);
    }

    private float levelAt(float t) {
        if (values.length == 0) {
            return 0f;
        }
        if (t <= values[0]) {
            return levels[0];
        }
        for (int i = 1; i < values.length; i++) {
            if (t <= values[i]) {
                float f = (t - values[i - 1]) / (values[i] - values[i - 1]);
                return levels[i - 1] + f * (levels[i] - levels[i - 1]);
            }
        }
        return levels[levels.length - 1];
    }
}
