/*
 * Follows a user who becomes VIP while on the purchase screen: on resume, OrderActivity starts
 * PurchaseSuccessActivity and finishes itself. With Choreographer frames paused, the animations
 * advance only as the looper clock moves. The test samples the success mark's scale and the
 * title's alpha over two seconds. It then checks that continue restarts the main activity in a
 * cleared task and that close only finishes the screen. tearDown clears the session.
 */
package com.aldeza.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.data.AppSession;
import app.data.UserInfo;
import backend.AltimeterServer;

import com.aldeza.app.altimeter.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseSuccessActivityTest {

    @After
    public void signOut() {
        AppSession.instance = null;
        AppSession.initialized = false;
    }

    @Test
    public void vipUserBackOnThePurchaseScreenGetsTheSuccessScreenThenContinuesOrCloses() {
        // Server running and a signed-in session whose user is not VIP yet.
        AltimeterServer.start();
        AppSession.instance = null;
        AppSession.getInstance().user = new UserInfo();
        AppSession.initialized = true;
        ActivityController<OrderActivity> purchase = Robolectric.buildActivity(OrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)).setup();
        // The first resume starts nothing while the user is not VIP.
        assertNull(shadowOf(purchase.get()).getNextStartedActivity());
        // The session's user is VIP now (as the app's user sync would set it after a paid order).
        AppSession.getInstance().user.vip = true;
        purchase.pause().resume();
        Intent success = shadowOf(purchase.get()).getNextStartedActivity();
        assertEquals(PurchaseSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(purchase.get().isFinishing());

        // Frames only as the clock moves, so the animations can be followed.
        ShadowChoreographer.setPaused(true);
        PurchaseSuccessActivity screen = Robolectric.buildActivity(PurchaseSuccessActivity.class, success).setup().get();
        View mark = screen.findViewById(R.id.iv_success);
        View title = screen.findViewById(R.id.tv_title);
        // Starting values: the mark at scale 0.3 and the title fully transparent.
        assertEquals(0.3f, mark.getScaleX(), 0.001f);
        assertEquals(0f, title.getAlpha(), 0.001f);
        float largest = 0;
        // Twenty 100 ms steps cover two seconds; largest keeps the peak scale reached along the
        // way.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            largest = Math.max(largest, mark.getScaleY());
        }
        // The mark grew to 1.1, then settled at its size; the title faded in where it belongs.
        assertEquals(1.1f, largest, 0.001f);
        assertEquals(1f, mark.getScaleX(), 0.001f);
        assertEquals(1f, mark.getScaleY(), 0.001f);
        assertEquals(1f, title.getAlpha(), 0.001f);
        assertEquals(0f, title.getTranslationY(), 0.001f);

        screen.findViewById(R.id.btn_continue).performClick();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(AltitudeNewActivity.class.getName(), main.getComponent().getClassName());
        // Compares the flags for equality, so no other flag may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertTrue(screen.isFinishing());

        // Reuses the same intent for a second screen, so close is checked apart from continue.
        PurchaseSuccessActivity again = Robolectric.buildActivity(PurchaseSuccessActivity.class, success).setup().get();
        again.findViewById(R.id.btn_close).performClick();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
