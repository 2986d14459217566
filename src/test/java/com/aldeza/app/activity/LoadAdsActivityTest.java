/*
 * Drives the splash-ad screen through the real app start. After privacy consent and SDK init, the
 * main activity preloads a splash ad, and coming back to the foreground starts LoadAdsActivity.
 * That screen shows the preloaded view until its countdown ends, and destroying it triggers a
 * fresh preload. The second test covers the cases where the screen finishes during setup. setUp
 * resets shared app state and the SplashAdManager singleton so that each test begins with no
 * loader.
 */
package com.aldeza.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.altitude.SplashAdManager;
import app.data.AppConfig;
import app.data.AppSession;
import app.data.UserInfo;
import app.sdk.ads.splash.AdLoader;

import backend.AltimeterServer;

import com.aldeza.app.altimeter.GPSApplication;
import com.aldeza.app.altimeter.StartApp;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The splash ad screen, opened when the app comes back to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class LoadAdsActivityTest {

    @Before
    public void setUp() {
        StartApp.freshState();
        // Without this, getInstance would hand back the previous test's loader and its ad.
        SplashAdManager.instance = null;
    }

    @Test
    public void backInTheForegroundShowsThePreloadedSplashUntilItEnds() {
        // Stores the agreed flag in the same preferences file the app uses, before initSdks runs.
        GPSApplication.instance.getSharedPreferences("ALTIMETER_DATA", 0).edit().putBoolean("AGREEN_PRICY", true).commit();
        GPSApplication.instance.initSdks();
        ActivityController<AltitudeNewActivity> main = Robolectric.buildActivity(AltitudeNewActivity.class).setup();
        StartApp.waitFor(() -> main.get().userLoaded);
        AdLoader preloaded = SplashAdManager.getInstance().getAdLoader();
        assertEquals("launch-1", preloaded.codeId);
        // The first launch starts no splash screen; only the return from the background below
        // does.
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // Walking the lifecycle through stop, restart and resume is what simulates leaving the app
        // and coming back to it.
        main.pause().stop().restart().start().resume();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoadAdsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LoadAdsActivity> splash = Robolectric.buildActivity(LoadAdsActivity.class, next).setup();
        // Checks for the very same view instance, so the screen shows the preloaded ad rather than
        // loading another one.
        assertSame(preloaded.getSplashView(), splash.get().adContainer.getChildAt(0));
        assertFalse(splash.get().isFinishing());
        // The ad ends after its countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdLoader.COUNTDOWN_MS));
        assertTrue(splash.get().isFinishing());
        // Closing it preloads the next splash ad.
        splash.destroy();
        assertNotSame(preloaded, SplashAdManager.getInstance().getAdLoader());
    }

    @Test
    public void closesAtOnceForVipUsersConfigsWithoutLaunchAdsOrWithoutAnAd() throws Exception {
        AppConfig config = new AppConfig(AltimeterServer.config());
        AppSession.getInstance().config = config;
        // With a fresh server config and no ad loaded yet, the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(LoadAdsActivity.class).setup().get().isFinishing());

        SplashAdManager.config = config;
        // An ad is loaded from here on, so each of the next two cases finishes only because of the
        // config flag or the VIP user.
        SplashAdManager.getInstance().loadSplashAd();
        config.showLaunch = false;
        assertTrue(Robolectric.buildActivity(LoadAdsActivity.class).setup().get().isFinishing());

        // Launch ads are back on, but the session's user is now a VIP.
        config.showLaunch = true;
        AppSession.getInstance().user = new UserInfo();
        AppSession.getInstance().user.vip = true;
        AppSession.initialized = true;
        assertTrue(Robolectric.buildActivity(LoadAdsActivity.class).setup().get().isFinishing());
    }
}
