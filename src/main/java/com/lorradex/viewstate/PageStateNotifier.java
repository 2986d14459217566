/*
 * Delivers page lifecycle states, from CREATED through loading, rendering, showing and clicks to
 * END, to PageStateListener instances. dispatchState updates currentState, settles the event time
 * and posts one task via HandlerProvider. That task iterates the inherited listener collection and
 * maps the state to the single callback of the same name.
 */
package com.lorradex.viewstate;

import com.lorradex.core.EventTime;
import com.lorradex.core.StateListener;
import com.lorradex.core.StateNotifier;
import com.lorradex.info.PageStateInfo;
import com.lorradex.listener.PageStateListener;
import com.lorradex.meta.ClassMeta;
import com.lorradex.state.PageState;
import com.lorradex.thread.HandlerProvider;

@ClassMeta(values = {0, 1, 29, 73})
public class PageStateNotifier extends StateNotifier<PageState, PageStateInfo> {

    // Module and title are kept in a PageStateInfo held by the inherited info field.
    public PageStateNotifier(String module, String title) {
        info = new PageStateInfo(module, title);
    }

    public void dispatchState(PageState state, EventTime at) {
        currentState = state;
        // A caller-supplied time is kept as is; null means the current epoch milliseconds.
        final EventTime time = at == null ? new EventTime(System.currentTimeMillis()) : at;
        HandlerProvider.get().post(new Runnable() {
            @Override
            public void run() {
                // Every listener sees the same time object, taken from the final local captured
                // when dispatchState ran.
                for (StateListener listener : listeners) {
                    if (listener instanceof PageStateListener) {
                        // Exactly one callback runs per matching listener, or none if the state
                        // has no case here.
                        switch (state) {
                            case CREATED:
                                ((PageStateListener) listener).onCreated(getContext(), time);
                                break;
                            case STARTED:
                                ((PageStateListener) listener).onStarted(getContext(), time);
                                break;
                            case LOADED:
                                ((PageStateListener) listener).onLoaded(getContext(), time);
                                break;
                            case RENDER_STARTED:
                                ((PageStateListener) listener).onRenderStarted(getContext(), time);
                                break;
                            case RENDERED:
                                ((PageStateListener) listener).onRendered(getContext(), time);
                                break;
                            case SHOWED:
                                ((PageStateListener) listener).onShowed(getContext(), time);
                                break;
                            case CLICKED:
                                ((PageStateListener) listener).onClicked(getContext(), time);
                                break;
                            case END:
                                ((PageStateListener) listener).onEnd(getContext(), time);
                                break;
                        }
                    }
                }
            }
        });
    }
}
