// Stand-in for the ad SDK's view state listener: one callback per state, each empty unless overridden.
package com.lorradex.listener;

import com.lorradex.core.EventTime;
import com.lorradex.core.StateListener;
import com.lorradex.info.ViewStateInfo;

public interface ViewStateListener extends StateListener {
    default void onCreated(ViewStateInfo info, EventTime time) {
    }

    default void onAttached(ViewStateInfo info, EventTime time) {
    }

    default void onFocused(ViewStateInfo info, EventTime time) {
    }

    default void onVisible(ViewStateInfo info, EventTime time) {
    }

    default void onInvisible(ViewStateInfo info, EventTime time) {
    }

    default void onDetached(ViewStateInfo info, EventTime time) {
    }

    default void onEnd(ViewStateInfo info, EventTime time) {
    }
}
