/*
 * Robolectric tests of the sign-in screen. signIn drives the screen as a user would. When tapping
 * sign-in starts another activity, signIn builds WXEntryActivity from that intent so the auth
 * answer returns to the app. The tests check the session, the encrypted user record in
 * ALTIMETER_DATA, the terms gate, and the toasts and reports for failed logins.
 * UserInfoActivityTest calls setUp and signIn directly.
 */
package com.aldeza.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import app.data.ApiEndpoints;
import app.data.AppSession;
import app.data.UserInfo;
import app.util.CryptoUtil;
import backend.AltimeterServer;

import com.aldeza.app.altimeter.R;
import com.aldeza.app.altimeter.StartApp;
import com.aldeza.app.altimeter.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.WXApiStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXLoginActivityTest {

    @Before
    public void setUp() {
        StartApp.freshState();
        // Cleared so a test can tell whether an auth request was made at all.
        WXApiStandIn.lastAuthResp = null;
    }

    /** Ticks the terms if asked, taps sign-in and hands WeChat's answer back as the system would. */
    static ActivityController<WXLoginActivity> signIn(boolean tickTerms) {
        ActivityController<WXLoginActivity> login = Robolectric.buildActivity(WXLoginActivity.class).setup();
        if (tickTerms) {
            login.get().findViewById(R.id.wx_login_pv_icon).performClick();
        }
        SettingActivityTest.view(login.get(), "微信登录").performClick();
        // Null when sign-in started no activity, as happens when the terms are not ticked; then no
        // auth answer is delivered.
        Intent answer = shadowOf(login.get()).getNextStartedActivity();
        if (answer != null) {
            // The login screen is paused while the entry activity is created and resumed
            // afterwards, the order a real hand-off between activities produces.
            login.pause();
            Robolectric.buildActivity(WXEntryActivity.class, answer).create();
            login.resume();
        }
        return login;
    }

    @Test
    public void signInSavesTheUserEncrypted() throws Exception {
        ActivityController<WXLoginActivity> screen = signIn(true);
        WXLoginActivity login = screen.get();
        StartApp.waitFor(login::isFinishing);
        UserInfo user = AppSession.getInstance().user;
        assertTrue(AppSession.initialized);
        // The signed-in user's id is the id the server assigned to this auth code.
        assertEquals(AltimeterServer.userId(WXApiStandIn.lastAuthResp.code), user.userId);
        SharedPreferences prefs = login.getSharedPreferences("ALTIMETER_DATA", 0);
        // The USER_MODEL value is Base64 of data encrypted with the server's hex key. Decrypting
        // it and matching the nickname shows the record is this user's and is not kept in clear
        // text.
        String saved = CryptoUtil.decryptBase64(prefs.getString("USER_MODEL", ""), CryptoUtil.decodeHex(AltimeterServer.KEY_HEX));
        assertEquals(user.nickname, new JSONObject(saved).getString("nickname"));
        assertEquals(user.openId, prefs.getString("WX_OPENID", ""));
        // lastToken stays at the empty value that freshState gave it.
        assertEquals("", AppSession.lastToken);
        screen.pause().stop().destroy();
    }

    @Test
    public void signInNeedsTheTermsTicked() {
        // No wait is needed here because the terms check refuses the tap at once.
        WXLoginActivity login = signIn(false).get();
        assertEquals("请先同意隐私协议", ShadowToast.getTextOfLatestToast());
        assertNull(WXApiStandIn.lastAuthResp);
        // The refused attempt never reaches the session check.
        assertFalse(AppSession.checked);
        assertFalse(login.isFinishing());
    }

    @Test
    public void failuresToastTheirCode() {
        String base = AltimeterServer.base();
        // no server / a reply whose code is not 200 / a reply that is not encrypted
        String[][] cases = {{"http://127.0.0.1:1/AltimeterService/getWXUserLoginAction", "1005"},
                {base + "ExitWXUserAction", "1006"}, {base + "getUpdateAction", "1007"}};
        for (String[] failure : cases) {
            ApiEndpoints.wxLoginUrl = failure[0];
            // Cleared so the wait below sees only this attempt's toast, not the one left by the
            // previous case.
            ShadowToast.reset();
            WXLoginActivity login = signIn(true).get();
            StartApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("登陆失败,请检查网络后再试!" + failure[1], ShadowToast.getTextOfLatestToast());
            // No failure signs the user in or closes the screen.
            assertFalse(AppSession.initialized || login.isFinishing());
        }
        // Two reports are awaited on the feedback endpoint, one each for the 1006 and 1007 cases,
        // and each carries the reply body after its code.
        StartApp.waitFor(() -> AltimeterServer.feedback().size() == 2);
        String sent = String.join("\n", AltimeterServer.feedback());
        assertTrue(sent.contains("1006 body:{") && sent.contains("1007 body:{"));
    }
}
