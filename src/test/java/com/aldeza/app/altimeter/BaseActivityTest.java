/*
 * Robolectric tests of the ad handling that the app's screens share. With consent saved and the
 * SDKs started, the main screen places banner-1's view in its banner container, shows a
 * full-screen dialog, and later scrolls its content. When banners are off in the config, or the
 * signed-in user is a VIP, no banner is created and the container stays hidden.
 */
package com.aldeza.app.altimeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.data.AppConfig;
import app.data.AppSession;
import app.data.UserInfo;

import backend.AltimeterServer;

import com.aldeza.app.activity.AltitudeNewActivity;
import com.aldeza.app.activity.CompassNewActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Banner (loadBannerAd → ActivityLogCallback → AdDisplayRunnable → ScrollToRunnable) and full-screen video. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Before
    public void setUp() {
        // Each test starts from a reset server and a signed-out session.
        StartApp.freshState();
    }

    @Test
    public void syncShowsTheBannerInItsContainerAndTheFullScreenVideo() {
        // A start with consent saved on an earlier one (GPSApplication.onCreate starts the SDKs then).
        GPSApplication.instance.getSharedPreferences("ALTIMETER_DATA", 0).edit().putBoolean("AGREEN_PRICY", true).commit();
        // The application object already existed before the consent flag was written, so the SDKs
        // are started here by hand.
        GPSApplication.instance.initSdks();
        AltitudeNewActivity main = Robolectric.buildActivity(AltitudeNewActivity.class).setup().get();
        // userLoaded turns true only after the user reply has been handled on the main looper.
        StartApp.waitFor(() -> main.userLoaded);
        assertEquals("banner-1", main.bannerAd.codeId);
        assertEquals(View.VISIBLE, main.bannerLayout.getVisibility());
        // The container's first child is the very view the banner object returns.
        assertSame(main.bannerAd.getExpressAdView(), main.bannerLayout.getChildAt(0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Three seconds of looper time pass the delay before the scroll starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // 2 s later ScrollToRunnable smooth-scrolls the content; a frame's computeScroll moves it.
        main.scrollView.computeScroll();
        assertTrue(main.scrollView.getScrollY() > 0);
    }

    @Test
    public void noBannerForVipUsersOrConfigsWithoutBanners() throws Exception {
        // A config with showBanner false and no signed-in user gives a hidden container.
        AppSession.getInstance().config = new AppConfig(AltimeterServer.config().put("showBanner", false));
        CompassNewActivity screen = Robolectric.buildActivity(CompassNewActivity.class).setup().get();
        assertEquals(View.GONE, screen.bannerLayout.getVisibility());

        AppSession.getInstance().config = new AppConfig(AltimeterServer.config().put("showBanner", true));
        // With banners enabled, a signed-in VIP user is what keeps the banner away.
        AppSession.getInstance().user = new UserInfo();
        AppSession.getInstance().user.vip = true;
        AppSession.initialized = true;
        screen = Robolectric.buildActivity(CompassNewActivity.class).setup().get();
        // Runs any posted work, so a banner load that was queued would have run before the null
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.bannerAd);
        assertEquals(View.GONE, screen.bannerLayout.getVisibility());
    }
}
