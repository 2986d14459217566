// Stand-in for the ad SDK's state notifier base: the notifier's info, its current state and the
// registered listeners; getContext() is the info handed to each listener call.
package com.lorradex.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class StateNotifier<S, I> {
    public I info;
    public volatile S currentState;
    public final List<StateListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(StateListener listener) {
        listeners.add(listener);
    }

    public I getContext() {
        return info;
    }
}
