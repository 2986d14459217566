/*
 * Forwards location reads through a generic Function by packing each call into a SparseArray.
 * Built with a dispatcher, the getters put codes 1, 2 and 3 in slot 0 and pass the array on. Built
 * with a provider, apply decodes those codes and asks the provider. Each constructor sets one
 * field, so an instance serves only one of the two roles.
 */
package com.lorradex.device;

import android.util.SparseArray;

import com.lorradex.annotation.ATSKeep;
import com.lorradex.meta.ClassMeta;

import java.util.function.Function;

@ATSKeep
@ClassMeta(values = {0, 1, 969, 72})
public class LocationBridge implements LocationProvider, Function{

    public volatile Function dispatcher;
    public volatile LocationProvider provider;

    public LocationBridge(Function dispatcher) {
        this.dispatcher = dispatcher;
    }

    // Slot 0 of the array holds the call code; the provider's value is returned for it.
    @Override
    public Object apply(Object o) {
        SparseArray<Object> code = (SparseArray<Object>) o;

        // Stays null for any code other than 1, 2 or 3.
        Object result = null;

        switch ((int) code.get(0)) {
            case 1:
            result = provider.getLatitude();
            break;
            case 2:
            result = provider.getLongitude();
            break;
            case 3:
            result = provider.getLastTime();
        }

        return result;
    }

    public LocationBridge(LocationProvider provider) {
        this.provider = provider;
    }

    @Override
    public float getLatitude() {
        SparseArray<Object> code = new SparseArray<>();
        code.put(0, 1);
        // The dispatcher must return a boxed Float for code 1; a null result fails this unboxing
        // cast with NullPointerException.
        return (float) dispatcher.apply(code);
    }

    @Override
    public float getLongitude() {
        SparseArray<Object> code = new SparseArray<>();
        code.put(0, 2);
        return (float) dispatcher.apply(code);
    }

    @Override
    public long getLastTime() {
        SparseArray<Object> code = new SparseArray<>();
        code.put(0, 3);
        return (long) dispatcher.apply(code);
    }
}
