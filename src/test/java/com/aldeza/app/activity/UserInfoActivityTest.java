/*
 * Robolectric tests of the account screen, reached from a signed-in settings screen. They cover
 * sign-out on a timer, account deletion behind a confirmation dialog, a deletion whose request
 * fails, and the rounded-corner transformation used for the avatar. Signing in reuses
 * WXLoginActivityTest's setUp and signIn, so each test starts with a reset server and session and
 * a user saved in the ALTIMETER_DATA preferences. Each test that opens the screen destroys it
 * through its controller at the end.
 */
package com.aldeza.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;

import app.altitude.RoundedCornersTransformation;
import app.data.ApiEndpoints;
import app.data.AppSession;
import app.dialog.BottomDialog;
import backend.AltimeterServer;

import com.aldeza.app.altimeter.StartApp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.tencent.mm.opensdk.openapi.WXApiStandIn;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    /**
     * The same preferences file the app writes to, read here to check what sign-in saved and what
     * sign-out cleared.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ALTIMETER_DATA", 0);

    /** Signs in through the sign-in screen and opens the account screen from the settings' user row. */
    private ActivityController<UserInfoActivity> openSignedIn() {
        // This class has no @Before of its own, so setUp is called directly to get the same reset
        // state.
        new WXLoginActivityTest().setUp();
        // The sign-in screen finishes only after the login reply has been handled, so once it
        // finishes a user is saved.
        StartApp.waitFor(WXLoginActivityTest.signIn(true).get()::isFinishing);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The account screen is built from the intent that tapping the user row starts, not from a
        // bare intent.
        return Robolectric.buildActivity(UserInfoActivity.class, SettingActivityTest.tap(settings, settings.userInfoLayout)).setup();
    }

    @Test
    public void signOutClearsTheSessionAfterThreeSeconds() {
        ActivityController<UserInfoActivity> screen = openSignedIn();
        UserInfoActivity account = screen.get();
        assertFalse(prefs.getString("WX_OPENID", "").isEmpty());
        SettingActivityTest.view(account, "退出登录").performClick();
        // Sign-out is delayed. After 2900 ms of main-looper time the session is still up, and 200
        // ms more (3100 ms in all) passes the three-second mark and clears it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(AppSession.initialized);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(AppSession.initialized);
        // A removed key would read as "x", so the joined string is empty only when both keys hold
        // empty strings.
        assertEquals("", prefs.getString("WX_OPENID", "x") + prefs.getString("WX_NAME", "x"));
        // 200 is the result code the screen sets for its caller on sign-out.
        assertEquals(200, shadowOf(account).getResultCode());
        assertTrue(account.isFinishing());
        screen.pause().stop().destroy();
    }

    @Test
    public void deleteAsksThenRemovesTheAccount() {
        ActivityController<UserInfoActivity> screen = openSignedIn();
        UserInfoActivity account = screen.get();
        // The auth code from sign-in is kept so the server's user for that code can be looked up
        // after deletion.
        String code = WXApiStandIn.lastAuthResp.code;
        SettingActivityTest.view(account, "注销账号").performClick();
        BottomDialog dialog = (BottomDialog) ShadowDialog.getLatestDialog();
        // Cancelling must close the dialog without sending a request: no progress overlay appears
        // and the screen does not finish.
        dialog.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing() || account.progressHud.isShowing() || account.isFinishing());

        SettingActivityTest.view(account, "注销账号").performClick();
        ((BottomDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        StartApp.waitFor(account::isFinishing);
        assertEquals("账号注销成功", ShadowToast.getTextOfLatestToast());
        // -1 from userId means the server no longer holds a user for that code.
        assertEquals(-1, AltimeterServer.userId(code));
        assertFalse(AppSession.initialized);
        assertEquals("", prefs.getString("WX_OPENID", "x"));
        screen.pause().stop().destroy();
    }

    @Test
    public void aFailedDeleteHidesItsProgress() {
        ActivityController<UserInfoActivity> screen = openSignedIn();
        UserInfoActivity account = screen.get();
        // The deletion request goes to port 1 on loopback, where the connection fails.
        ApiEndpoints.exitWxUrl = "http://127.0.0.1:1/ExitWXUserAction";
        SettingActivityTest.view(account, "注销账号").performClick();
        ((BottomDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        StartApp.waitFor(() -> "请检查网络后再试!".equals(ShadowToast.getTextOfLatestToast()));
        AltimeterServer.start();
        // After the failure the progress overlay is hidden again, the screen stays open, and the
        // session is still signed in.
        assertFalse(account.progressHud.isShowing() || account.isFinishing());
        assertTrue(AppSession.initialized);
        screen.pause().stop().destroy();
    }

    /** The avatar's corners: one transformation serves every load, a photo of any shape. */
    @Test
    public void avatarCornersKeepTheirRadiusAndCropInsideThePhoto() {
        Context context = RuntimeEnvironment.getApplication();
        // The radius field is read again after the loop to show that the transforms leave it at
        // 25.
        RoundedCornersTransformation corners = new RoundedCornersTransformation(context, 25);
        BitmapPool pool = Glide.get(context).getBitmapPool();
        // The same object is used twice, so any state left behind by the first call would show up
        // as a different size on the second.
        for (int i = 0; i < 2; i++) {
            Bitmap portrait = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
            // A 100x200 portrait requested at 50x50 comes back 100x100. The output is a square of
            // the photo's shorter side, not the requested size.
            Bitmap avatar = corners.transform(context, BitmapResource.obtain(portrait, pool), 50, 50).get();
            assertEquals(100, avatar.getWidth());
            assertEquals(100, avatar.getHeight());
        }
        assertEquals(25, corners.radius, 0);
    }
}
