/*
 * Robolectric tests of the feedback screen. Each test opens the screen through the settings
 * screen's row, types text, taps submit, and then checks the latest toast, whether the screen is
 * finishing, and what AltimeterServer received. Replies come back off the main thread, so checks
 * that depend on them wait in StartApp.waitFor.
 */
package com.aldeza.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.data.ApiEndpoints;
import app.data.AppSession;
import backend.AltimeterServer;

import com.aldeza.app.altimeter.StartApp;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsActivityTest {

    /** Opens the feedback screen from the settings, enters the text and submits it. */
    private SuggestionsActivity submit(String text) {
        // Clears the signed-in flag before the settings screen is built, since static fields keep
        // their value from earlier tests in the same sandbox.
        AppSession.initialized = false;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The feedback activity is built from the intent that tapping the settings row starts, so
        // the test follows the real navigation path.
        SuggestionsActivity feedback = Robolectric.buildActivity(SuggestionsActivity.class,
                SettingActivityTest.tap(settings, SettingActivityTest.view(settings, "意见反馈"))).setup().get();
        feedback.contentEdit.setText(text);
        SettingActivityTest.view(feedback, "提交").performClick();
        return feedback;
    }

    @Test
    public void textIsPostedThenThanksAndClose() {
        AltimeterServer.start();
        AltimeterServer.reset();
        // The surrounding spaces show that the text is trimmed before posting: the server records
        // it without them.
        SuggestionsActivity feedback = submit(" 海拔不准 ");
        StartApp.waitFor(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("海拔不准"), AltimeterServer.feedback());
    }

    @Test
    public void aFailedRequestKeepsTheText() {
        // Sends the feedback request to port 1 on the loopback address, where the connection
        // fails.
        ApiEndpoints.feedbackUrl = "http://127.0.0.1:1/FeedBackAction";
        SuggestionsActivity feedback = submit("海拔不准");
        StartApp.waitFor(() -> "请检查网络后再试!".equals(ShadowToast.getTextOfLatestToast()));
        AltimeterServer.start();
        assertFalse(feedback.isFinishing());
        assertEquals("海拔不准", feedback.contentEdit.getText().toString());
    }

    @Test
    public void emptyTextIsRefused() {
        // Text made only of spaces counts as empty, so the refusal toast is already there without
        // any wait and the screen stays open.
        SuggestionsActivity feedback = submit("   ");
        assertEquals("请输入您需要反馈的Bugs信息", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }
}
