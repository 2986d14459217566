// Stand-in for the ad SDK's default bridge callback: accepts the data and answers nothing.
package com.lorradex.callback;

import android.util.SparseArray;

import java.util.function.Function;

public class DefaultCallback implements Function<SparseArray<Object>, Object> {
    public static final DefaultCallback DEFAULT = new DefaultCallback();

    @Override
    public Object apply(SparseArray<Object> data) {
        return null;
    }
}
