// Stand-in for the ad SDK's app state listener: one callback per state, each empty unless overridden.
package com.lorradex.listener;

import com.lorradex.core.EventTime;
import com.lorradex.core.StateListener;
import com.lorradex.info.AppStateInfo;

public interface AppStateListener extends StateListener {
    default void onCreated(AppStateInfo info, EventTime time) {
    }

    default void onStarted(AppStateInfo info, EventTime time) {
    }

    default void onMarketOpened(AppStateInfo info, EventTime time) {
    }

    default void onMarketClosed(AppStateInfo info, EventTime time) {
    }

    default void onDownloadStarted(AppStateInfo info, EventTime time) {
    }

    default void onDownloadPaused(AppStateInfo info, EventTime time) {
    }

    default void onDownloadFailed(AppStateInfo info, EventTime time) {
    }

    default void onDownloadCanceled(AppStateInfo info, EventTime time) {
    }

    default void onDownloadFinished(AppStateInfo info, EventTime time) {
    }

    default void onEnd(AppStateInfo info, EventTime time) {
    }
}
