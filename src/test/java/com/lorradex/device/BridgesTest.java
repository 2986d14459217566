/*
 * Tests that each bridge class passes calls through a Function-typed wrapper unchanged, and that
 * EventReporter sends its start and stop event ids. Each bridge is wrapped twice. The inner bridge
 * wraps the app-side object, and the outer bridge takes the inner one as a raw Function, so calls
 * on the outer bridge must reach the original object with every argument intact.
 */
package com.lorradex.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.lorradex.analytics.EventReporter;

import app.runtime.bridge.dispatch.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class BridgesTest {

    @Test
    public void locationBridgeCarriesEachGetterToTheProvider() {
        // Distinct values for each getter, so a getter routed to the wrong method would fail its
        // assert.
        LocationProvider provider = new LocationProvider() {
            public float getLatitude() { return 30.5f; }
            public float getLongitude() { return 104.25f; }
            public long getLastTime() { return 99L; }
        };
        // The raw cast lets the inner bridge be passed where the outer constructor expects a
        // Function.
        LocationProvider sdkSide = new LocationBridge((Function) new LocationBridge(provider));
        assertEquals(30.5f, sdkSide.getLatitude(), 0);
        assertEquals(104.25f, sdkSide.getLongitude(), 0);
        assertEquals(99L, sdkSide.getLastTime());
    }

    @Test
    public void networkBridgeCarriesTheChangeToTheListener() {
        // Each slot records one argument, so the check covers both their values and their order.
        Object[] got = new Object[4];
        NetworkChangeListener app = (context, intent, connected, type) -> {
            got[0] = context;
            got[1] = intent;
            got[2] = connected;
            got[3] = type;
        };
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("net");
        new NetworkChangeBridge((Function) new NetworkChangeBridge(app)).onNetworkChanged(context, intent, true, 4);
        assertArrayEquals(new Object[]{context, intent, true, 4}, got);
    }

    @Test
    public void eventReporterReportsStartAndStop() {
        List<SparseArray<Object>> seen = new ArrayList<>();
        EventReporter reporter = new EventReporter(data -> seen.add(data));
        // The sent-event list is static and keeps entries from earlier tests, so it is cleared
        // first.
        CommonUtils.sentEvents.clear();
        reporter.reportStart();
        reporter.reportStop();
        // A reporter with no callback still sends its event id; only the first reporter's two
        // calls reach the seen list.
        new EventReporter(null).reportStart();
        // Start sends 171102 and stop sends 171101, listed in call order.
        assertEquals(List.of(171102, 171101, 171102), CommonUtils.sentEvents);
        assertEquals(2, seen.size());
        // The stop call also passes a payload to the callback.
        assertNotNull(seen.get(1));
    }
}
