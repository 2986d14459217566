// Stand-in for the ad SDK's page state listener: one callback per state, each empty unless overridden.
package com.lorradex.listener;

import com.lorradex.core.EventTime;
import com.lorradex.core.StateListener;
import com.lorradex.info.PageStateInfo;

public interface PageStateListener extends StateListener {
    default void onCreated(PageStateInfo info, EventTime time) {
    }

    default void onStarted(PageStateInfo info, EventTime time) {
    }

    default void onLoaded(PageStateInfo info, EventTime time) {
    }

    default void onRenderStarted(PageStateInfo info, EventTime time) {
    }

    default void onRendered(PageStateInfo info, EventTime time) {
    }

    default void onShowed(PageStateInfo info, EventTime time) {
    }

    default void onClicked(PageStateInfo info, EventTime time) {
    }

    default void onEnd(PageStateInfo info, EventTime time) {
    }
}
