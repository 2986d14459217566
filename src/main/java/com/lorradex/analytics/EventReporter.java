/*
 * Reports start and stop events through CommonUtils.sendEvent, each with its own event code, then
 * passes the same data array to the callback. A null callback is replaced by
 * DefaultCallback.DEFAULT, so apply can be called without a check.
 */
package com.lorradex.analytics;

import android.util.SparseArray;

import app.runtime.bridge.dispatch.CommonUtils;

import com.lorradex.callback.DefaultCallback;
import com.lorradex.meta.VersionInfo;

import java.util.function.Function;

@VersionInfo(version = {0, 1, 1678, 11})
public class EventReporter {
    public final Function<SparseArray<Object>,Object> callback;

    public EventReporter(Function<SparseArray<Object>,Object> callback) {
        if (callback == null)callback = DefaultCallback.DEFAULT;
        this.callback = callback;
    }

    public void reportStart(){
        SparseArray<Object> data = new SparseArray<>(2);
        CommonUtils.sendEvent(171102, data, -99999987, -99999985, Void.class);
        callback.apply(data);
    }

    public void reportStop(){
        SparseArray<Object> data = new SparseArray<>(2);
        CommonUtils.sendEvent(171101, data, -99999987, -99999985, Void.class);
        callback.apply(data);
    }
}
