/*
 * Launch tests that start the app through StartApp.launch. They check that the launcher resolves
 * to AltitudeNewActivity running under GPSApplication. On a first start the privacy popup's texts
 * appear; when consent was saved beforehand they do not and the main screen shows. screenTexts
 * reads every window, so the popup's texts are included.
 */
package com.aldeza.app.altimeter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.aldeza.app.activity.AltitudeNewActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsThePrivacyPopup() {
        Activity first = StartApp.launch();
        assertTrue(first instanceof AltitudeNewActivity);
        assertTrue(RuntimeEnvironment.getApplication() instanceof GPSApplication);
        List<String> texts = StartApp.screenTexts(first);
        assertTrue(texts.contains("同意"));
        assertTrue(texts.contains("不同意"));
        // The texts are joined, so the match also holds when the phrase is split across views.
        assertTrue(String.join("", texts).contains("《服务协议》和《隐私政策》"));
    }

    @Test
    public void savedConsentSkipsThePrivacyPopup() {
        // commit writes synchronously, so the flag is in place before the launcher activity reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("ALTIMETER_DATA", 0).edit()
                .putBoolean("AGREEN_PRICY", true).commit();
        Activity later = StartApp.launch();
        List<String> texts = StartApp.screenTexts(later);
        assertFalse(texts.contains("同意"));
        // A main-screen label stands in the popup's place once consent is saved.
        assertTrue(texts.contains("当前海拔"));
    }
}
