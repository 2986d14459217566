/*
 * Carries network change callbacks across a generic Function. onNetworkChanged packs code 1 and
 * its four arguments into slots 0 to 4 of a SparseArray for the dispatcher. apply unpacks the same
 * slots in the same order and calls the wrapped listener.
 */
package com.lorradex.device;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.lorradex.annotation.ATSKeep;
import com.lorradex.meta.ClassMeta;

import java.util.function.Function;

@ATSKeep
@ClassMeta(values = {0, 1, 969, 30})
public class NetworkChangeBridge implements NetworkChangeListener, Function {

    public volatile Function dispatcher;
    public volatile NetworkChangeListener listener;

    public NetworkChangeBridge(Function dispatcher) {
        this.dispatcher = dispatcher;
    }

    // Slot 0 of the array holds the call code, the following slots hold the call's arguments.
    @Override
    public Object apply(Object o) {
        SparseArray<Object> code = (SparseArray<Object>) o;

        // No call returns a value, so apply always yields null.
        Object result = null;
        switch ((int) code.get(0)) {
            case 1:
                listener.onNetworkChanged((Context) code.get(1), (Intent) code.get(2), (boolean) code.get(3), (int) code.get(4));
        }
        return result;
    }

    public NetworkChangeBridge(NetworkChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNetworkChanged(Context context, Intent intent, boolean isConnected, int networkType) {
        SparseArray<Object> code = new SparseArray<>();
        // Slots 1 to 4 must keep the order that apply reads them in, or its casts fail on the
        // swapped values.
        code.put(0, 1);
        code.put(1, context);
        code.put(2, intent);
        code.put(3, isConnected);
        code.put(4, networkType);
        dispatcher.apply(code);
    }
}
