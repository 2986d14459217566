/*
 * Reports STARTED, FOREGROUNDED, BACKGROUNDED and END states to ForegroundStateListener instances.
 * dispatchState stores the state and a time stamp, then posts a task through HandlerProvider that
 * calls the matching callback on each such listener.
 */
package com.lorradex.viewstate;

import com.lorradex.core.EventTime;
import com.lorradex.core.StateListener;
import com.lorradex.core.StateNotifier;
import com.lorradex.info.ForegroundStateInfo;
import com.lorradex.listener.ForegroundStateListener;
import com.lorradex.meta.ClassMeta;
import com.lorradex.state.ForegroundState;
import com.lorradex.thread.HandlerProvider;

@ClassMeta(values = {0, 1, 29, 58})
public class ForegroundStateNotifier extends StateNotifier<ForegroundState, ForegroundStateInfo> {
    public ForegroundStateNotifier(String module, String title) {
        info = new ForegroundStateInfo(module, title);
    }

    public void dispatchState(ForegroundState state, EventTime at) {
        // currentState changes immediately, ahead of any callback.
        currentState = state;
        // Passing null stamps the event with System.currentTimeMillis at dispatch time.
        final EventTime time = at == null ? new EventTime(System.currentTimeMillis()) : at;
        HandlerProvider.get().post(new Runnable() {
            @Override
            public void run() {
                for (StateListener listener : listeners) {
                    // Listeners that are not ForegroundStateListener instances get nothing.
                    if (listener instanceof ForegroundStateListener) {
                        // Reads the state parameter captured by the task; values without a case
                        // below get no callback.
                        switch (state) {
                            case STARTED:
                                ((ForegroundStateListener) listener).onStarted(getContext(), time);
                                break;
                            case FOREGROUNDED:
                                ((ForegroundStateListener) listener).onForegrounded(getContext(), time);
                                break;
                            case BACKGROUNDED:
                                ((ForegroundStateListener) listener).onBackgrounded(getContext(), time);
                                break;
                            case END:
                                ((ForegroundStateListener) listener).onEnd(getContext(), time);
                                break;
                        }
                    }
                }
            }
        });
    }
}
