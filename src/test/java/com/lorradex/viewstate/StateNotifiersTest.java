/*
 * Tests the five state notifiers. Each sends a dispatched state only to listeners of its own
 * listener interface, delivers it later on the main looper rather than during the call, and passes
 * its info object together with the event time. Listeners are dynamic proxies that log type,
 * method and time into the shared lists. assertDelivered registers a listener of another type
 * first to show it is skipped. The view notifier is also checked for filling in the current time
 * when none is given.
 */
package com.lorradex.viewstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorradex.core.EventTime;
import com.lorradex.core.StateListener;
import com.lorradex.core.StateNotifier;
import com.lorradex.listener.AppStateListener;
import com.lorradex.listener.ForegroundStateListener;
import com.lorradex.listener.PageStateListener;
import com.lorradex.listener.PlayerStateListener;
import com.lorradex.listener.ViewStateListener;
import com.lorradex.state.AppState;
import com.lorradex.state.ForegroundState;
import com.lorradex.state.PageState;
import com.lorradex.state.PlayerState;
import com.lorradex.state.ViewState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StateNotifiersTest {
    /**
     * JUnit makes a new instance for each test, so both lists start empty in every test.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<Object> infos = new ArrayList<>();

    // A listener of the given type that records "Type.method@time" for each callback.
    private StateListener recorder(Class<? extends StateListener> type) {
        return (StateListener) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            // The callback's first argument is the notifier's info and the second is the
            // EventTime. For example, an AppStateListener called with time 7 logs
            // "AppStateListener.onDownloadPaused@7".
            calls.add(type.getSimpleName() + "." + m.getName() + "@" + ((EventTime) args[1]).timeMillis);
            infos.add(args[0]);
            return null;
        });
    }

    // The state reaches the own-type listener only, through the main looper's handler.
    private void assertDelivered(StateNotifier<?, ?> notifier, Class<? extends StateListener> own,
            Class<? extends StateListener> other, Runnable dispatch, String expected) {
        // The other type is registered first, so it is the type check, not the order of
        // registration, that keeps it from being called.
        notifier.addListener(recorder(other));
        notifier.addListener(recorder(own));
        dispatch.run();
        // Nothing has been delivered yet because delivery waits for the main looper to run.
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(expected), calls);
        // The listener receives the notifier's own info object.
        assertSame(notifier.info, infos.get(0));
    }

    @Test
    public void appNotifier() {
        AppStateNotifier n = new AppStateNotifier("m", "t");
        assertDelivered(n, AppStateListener.class, PageStateListener.class,
                () -> n.dispatchState(AppState.DOWNLOAD_PAUSED, new EventTime(7)), "AppStateListener.onDownloadPaused@7");
        // The notifier also records the last dispatched state.
        assertEquals(AppState.DOWNLOAD_PAUSED, n.currentState);
    }

    @Test
    public void foregroundNotifier() {
        ForegroundStateNotifier n = new ForegroundStateNotifier("m", "t");
        assertDelivered(n, ForegroundStateListener.class, AppStateListener.class,
                () -> n.dispatchState(ForegroundState.BACKGROUNDED, new EventTime(8)), "ForegroundStateListener.onBackgrounded@8");
    }

    @Test
    public void pageNotifier() {
        PageStateNotifier n = new PageStateNotifier("m", "t");
        assertDelivered(n, PageStateListener.class, ViewStateListener.class,
                () -> n.dispatchState(PageState.RENDER_STARTED, new EventTime(9)), "PageStateListener.onRenderStarted@9");
    }

    @Test
    public void playerNotifier() {
        PlayerStateNotifier n = new PlayerStateNotifier("m", "t");
        assertDelivered(n, PlayerStateListener.class, ForegroundStateListener.class,
                () -> n.dispatchState(PlayerState.BUFFERED, new EventTime(10)), "PlayerStateListener.onBuffered@10");
    }

    @Test
    public void viewNotifierStampsAMissingTimeAtDispatch() {
        ViewStateNotifier n = new ViewStateNotifier("m", "t");
        long before = System.currentTimeMillis();
        n.addListener(recorder(PlayerStateListener.class));
        n.addListener(recorder(ViewStateListener.class));
        // A null time makes the notifier stamp the current time itself.
        n.dispatchState(ViewState.VISIBLED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());
        String[] call = calls.get(0).split("@");
        assertEquals("ViewStateListener.onVisible", call[0]);
        // The stamped time is no earlier than the moment before dispatch, so it was taken at
        // dispatch and not left empty.
        assertTrue(Long.parseLong(call[1]) >= before);
    }
}
