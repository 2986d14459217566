/*
 * Turns app lifecycle and download states into listener callbacks. dispatchState records the new
 * state at once, then posts a task to the handler from HandlerProvider. When that task runs, it
 * walks the inherited listeners and calls the method named after the state on each
 * AppStateListener, passing the context and one shared event time.
 */
package com.lorradex.viewstate;

import com.lorradex.core.EventTime;
import com.lorradex.core.StateListener;
import com.lorradex.core.StateNotifier;
import com.lorradex.info.AppStateInfo;
import com.lorradex.listener.AppStateListener;
import com.lorradex.meta.ClassMeta;
import com.lorradex.state.AppState;
import com.lorradex.thread.HandlerProvider;

@ClassMeta(values = {0, 1, 29, 11})
public class AppStateNotifier extends StateNotifier<AppState, AppStateInfo> {
    // Stores module and title in the inherited info field.
    public AppStateNotifier(String module, String title) {
        info = new AppStateInfo(module, title);
    }

    public void dispatchState(AppState state, EventTime at) {
        // Set before posting, so code reading currentState right after this call sees the new
        // state even though no listener has been told yet.
        currentState = state;
        // A null time is replaced by the wall-clock time in milliseconds taken now, not when the
        // task runs, so every listener gets the same stamp.
        final EventTime time = at == null ? new EventTime(System.currentTimeMillis()) : at;
        HandlerProvider.get().post(new Runnable() {
            @Override
            public void run() {
                // The listener collection is read when the task runs, so listeners added between
                // posting and running also get this event.
                for (StateListener listener : listeners) {
                    // Listeners of other types in the shared collection are skipped.
                    if (listener instanceof AppStateListener) {
                        // A state without a case below reaches no listener; a null state throws
                        // NullPointerException here, inside the posted task rather than in
                        // dispatchState.
                        switch (state) {
                            case CREATED:
                                ((AppStateListener) listener).onCreated(getContext(), time);
                                break;
                            case STARTED:
                                ((AppStateListener) listener).onStarted(getContext(), time);
                                break;
                            case MARKET_OPENED:
                                ((AppStateListener) listener).onMarketOpened(getContext(), time);
                                break;
                            case MARKET_CLOSED:
                                ((AppStateListener) listener).onMarketClosed(getContext(), time);
                                break;
                            case DOWNLOAD_STARTED:
                                ((AppStateListener) listener).onDownloadStarted(getContext(), time);
                                break;
                            case DOWNLOAD_PAUSED:
                                ((AppStateListener) listener).onDownloadPaused(getContext(), time);
                                break;
                            case DOWNLOAD_FAILED:
                                ((AppStateListener) listener).onDownloadFailed(getContext(), time);
                                break;
                            case DOWNLOAD_CANCELED:
                                ((AppStateListener) listener).onDownloadCanceled(getContext(), time);
                                break;
                            case DOWNLOAD_FINISHED:
                                ((AppStateListener) listener).onDownloadFinished(getContext(), time);
                                break;
                            case END:
                                ((AppStateListener) listener).onEnd(getContext(), time);
                                break;
                        }
                    }
                }
            }
        });
    }
}
