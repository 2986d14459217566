/*
 * Sends view lifecycle states, from CREATED and ATTACHED through focus and visibility changes to
 * DETACHED and END, to ViewStateListener instances. dispatchState sets currentState, fixes the
 * event time and posts a task through HandlerProvider. That task calls the matching callback on
 * each listener of that type.
 */
package com.lorradex.viewstate;

import com.lorradex.core.EventTime;
import com.lorradex.core.StateListener;
import com.lorradex.core.StateNotifier;
import com.lorradex.info.ViewStateInfo;
import com.lorradex.listener.ViewStateListener;
import com.lorradex.meta.ClassMeta;
import com.lorradex.state.ViewState;
import com.lorradex.thread.HandlerProvider;

@ClassMeta(values = {0, 1, 29, 57})
public class ViewStateNotifier extends StateNotifier<ViewState, ViewStateInfo> {
    public ViewStateNotifier(String module, String title) {
        info = new ViewStateInfo(module, title);
    }

    public void dispatchState(ViewState state, EventTime at) {
        // Updated before delivery is queued.
        currentState = state;
        // Null means the current epoch milliseconds, captured once for all listeners.
        final EventTime time = at == null ? new EventTime(System.currentTimeMillis()) : at;
        HandlerProvider.get().post(new Runnable() {
            @Override
            public void run() {
                for (StateListener listener : listeners) {
                    // The inherited collection may hold other listener types; they are passed
                    // over.
                    if (listener instanceof ViewStateListener) {
                        // A null state fails this switch with NullPointerException inside the
                        // posted task.
                        switch (state) {
                            case CREATED:
                                ((ViewStateListener) listener).onCreated(getContext(), time);
                                break;
                            case ATTACHED:
                                ((ViewStateListener) listener).onAttached(getContext(), time);
                                break;
                            case FOCUSED:
                                ((ViewStateListener) listener).onFocused(getContext(), time);
                                break;
                            // VISIBLED and INVISIBLED map to onVisible and onInvisible, whose
                            // names differ from the states' names.
                            case VISIBLED:
                                ((ViewStateListener) listener).onVisible(getContext(), time);
                                break;
                            case INVISIBLED:
                                ((ViewStateListener) listener).onInvisible(getContext(), time);
                                break;
                            case DETACHED:
                                ((ViewStateListener) listener).onDetached(getContext(), time);
                                break;
                            case END:
                                ((ViewStateListener) listener).onEnd(getContext(), time);
                                break;
                        }
                    }
                }
            }
        });

    }
}
