// Stand-in for the ad SDK's foreground state listener: one callback per state, each empty unless overridden.
package com.lorradex.listener;

import com.lorradex.core.EventTime;
import com.lorradex.core.StateListener;
import com.lorradex.info.ForegroundStateInfo;

public interface ForegroundStateListener extends StateListener {
    default void onStarted(ForegroundStateInfo info, EventTime time) {
    }

    default void onForegrounded(ForegroundStateInfo info, EventTime time) {
    }

    default void onBackgrounded(ForegroundStateInfo info, EventTime time) {
    }

    default void onEnd(ForegroundStateInfo info, EventTime time) {
    }
}
