// Stand-in for the ad SDK's player state listener: one callback per state, each empty unless overridden.
package com.lorradex.listener;

import com.lorradex.core.EventTime;
import com.lorradex.core.StateListener;
import com.lorradex.info.PlayerStateInfo;

public interface PlayerStateListener extends StateListener {
    default void onCreated(PlayerStateInfo info, EventTime time) {
    }

    default void onInitialized(PlayerStateInfo info, EventTime time) {
    }

    default void onStarted(PlayerStateInfo info, EventTime time) {
    }

    default void onPrepared(PlayerStateInfo info, EventTime time) {
    }

    default void onPlayed(PlayerStateInfo info, EventTime time) {
    }

    default void onBuffered(PlayerStateInfo info, EventTime time) {
    }

    default void onPaused(PlayerStateInfo info, EventTime time) {
    }

    default void onStopped(PlayerStateInfo info, EventTime time) {
    }

    default void onCompleted(PlayerStateInfo info, EventTime time) {
    }

    default void onEnd(PlayerStateInfo info, EventTime time) {
    }
}
