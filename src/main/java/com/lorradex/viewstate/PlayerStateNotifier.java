/*
 * Publishes media player states, CREATED through COMPLETED and END, to PlayerStateListener
 * instances. dispatchState records the state synchronously and defers delivery to a task posted
 * through HandlerProvider. That task scans the inherited listeners, ignores other listener types
 * and calls the callback matching the state with the context and event time.
 */
package com.lorradex.viewstate;

import com.lorradex.core.EventTime;
import com.lorradex.core.StateListener;
import com.lorradex.core.StateNotifier;
import com.lorradex.info.PlayerStateInfo;
import com.lorradex.listener.PlayerStateListener;
import com.lorradex.meta.ClassMeta;
import com.lorradex.state.PlayerState;
import com.lorradex.thread.HandlerProvider;

@ClassMeta(values = {0, 1, 29, 30})
public class PlayerStateNotifier extends StateNotifier<PlayerState, PlayerStateInfo> {
    // Only the inherited info is initialised here; currentState is first set by dispatchState.
    public PlayerStateNotifier(String module, String title) {
        info = new PlayerStateInfo(module, title);
    }

    public void dispatchState(PlayerState state, EventTime at) {
        // Because this assignment comes before posting, several quick dispatches leave
        // currentState at the last one, while each posted task still delivers its own state.
        currentState = state;
        // The fallback time is taken here, so a task that runs late still reports when the state
        // was dispatched.
        final EventTime time = at == null ? new EventTime(System.currentTimeMillis()) : at;
        HandlerProvider.get().post(new Runnable() {
            @Override
            public void run() {
                for (StateListener listener : listeners) {
                    if (listener instanceof PlayerStateListener) {
                        // There is no default case: a PlayerState value not listed below is
                        // dropped without any callback.
                        switch (state) {
                            case CREATED:
                                ((PlayerStateListener) listener).onCreated(getContext(), time);
                                break;
                            case INITIALIZED:
                                ((PlayerStateListener) listener).onInitialized(getContext(), time);
                                break;
                            case STARTED:
                                ((PlayerStateListener) listener).onStarted(getContext(), time);
                                break;
                            case PREPARED:
                                ((PlayerStateListener) listener).onPrepared(getContext(), time);
                                break;
                            case PLAYED:
                                ((PlayerStateListener) listener).onPlayed(getContext(), time);
                                break;
                            case BUFFERED:
                                ((PlayerStateListener) listener).onBuffered(getContext(), time);
                                break;
                            case PAUSED:
                                ((PlayerStateListener) listener).onPaused(getContext(), time);
                                break;
                            case STOPPED:
                                ((PlayerStateListener) listener).onStopped(getContext(), time);
                                break;
                            case COMPLETED:
                                ((PlayerStateListener) listener).onCompleted(getContext(), time);
                                break;
                            case END:
                                ((PlayerStateListener) listener).onEnd(getContext(), time);
                                break;
                        }
                    }
                }
            }
        });
    }
}
