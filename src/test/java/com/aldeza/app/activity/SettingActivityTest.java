/*
 * Tests the settings screen. Unit choices are written to the app's preferences on pause and read
 * back on the next open. The signed-out panel's rows start the right screens, and the contact row
 * opens a dialog. The signed-in panel reflects the user's VIP state and loads the avatar. Views
 * are found by their shown text through the decor view, and a tap's result is read as the next
 * started activity.
 */
package com.aldeza.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.data.AppConfig;
import app.data.AppSession;
import app.data.UserInfo;
import app.dialog.BottomDialog;
import backend.AltimeterServer;

import com.aldeza.app.altimeter.R;
import com.aldeza.app.altimeter.StartApp;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The first visible view of the activity that shows this text. */
    static View view(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws if no view matches.
        return found.get(0);
    }

    /** The activity that tapping this view starts. */
    static Intent tap(Activity activity, View view) {
        view.performClick();
        // Returns null if the tap started nothing; reading the intent consumes it, so the next
        // call sees only later starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Before
    public void setUp() {
        StartApp.freshState();
        // The screen reads the session config, so each test gets one built from the server's data.
        AppSession.getInstance().config = new AppConfig(AltimeterServer.config());
    }

    @Test
    public void unitsAreSavedOnPause() {
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        // Picks the second option in each of the three unit groups.
        view(settings.get(), "英尺").performClick();
        view(settings.get(), "mmHg").performClick();
        view(settings.get(), "度分秒").performClick();
        settings.pause().stop().destroy();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ALTIMETER_DATA", 0);
        // Each unit is saved as 1 and the three are joined into "111"; any unit left unsaved would
        // read as the default 0.
        assertEquals("111", "" + prefs.getInt("ALT_UNIT", 0) + prefs.getInt("PRESSURE_UNIT", 0) + prefs.getInt("COORD_UNIT", 0));
        // A new screen reads the pressure unit back and selects index 1.
        assertEquals(1, Robolectric.buildActivity(SettingActivity.class).setup().get().pressureUnitView.getSelectedItem());
    }

    @Test
    public void signedOutPanelLinksAndContactDialog() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.nonLoginLayout.getVisibility());
        assertEquals(View.GONE, settings.loginLayout.getVisibility());
        // Each row holds a text label or a view field, the expected activity and, for the two
        // terms rows, the expected index extra, 1 or 2.
        Object[][] links = {{"权限设置", PressmissShowMainActivity.class}, {"指南针校准", CompassJZActivity.class},
                {"意见反馈", SuggestionsActivity.class}, {"服务协议", HtmlActivity.class, 1}, {"隐私政策", HtmlActivity.class, 2},
                {settings.wxLoginLayout, WXLoginActivity.class}, {settings.nonLoginBuyVipLayout, OrderActivity.class}};
        Intent permissions = null;
        for (Object[] link : links) {
            Intent started = tap(settings, link[0] instanceof View ? (View) link[0] : view(settings, (String) link[0]));
            assertEquals(((Class<?>) link[1]).getName(), started.getComponent().getClassName());
            if (link.length > 2) {
                assertEquals(link[2], started.getIntExtra("index", 0));
            }
            // Keeps the first started intent, the permissions screen's, to open it after the loop.
            permissions = permissions == null ? started : permissions;
        }
        // Grants only fine location, so the camera permission reads as not granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity list = Robolectric.buildActivity(PressmissShowMainActivity.class, permissions).setup().get();
        assertTrue(StartApp.screenTexts(list).contains("精确定位权限:已授权"));
        assertTrue(StartApp.screenTexts(list).contains("相机权限:未授权"));

        view(settings, "联系我们").performClick();
        BottomDialog dialog = (BottomDialog) ShadowDialog.getLatestDialog();
        assertEquals("support@altimeter.example", dialog.contentText.getText().toString());
        // Confirming dismisses the dialog.
        dialog.confirmButton.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void signedInPanelShowsVipStateAndAvatar() throws Exception {
        // Runs the whole check for a VIP user and then for a non-VIP user.
        for (boolean vip : new boolean[]{true, false}) {
            // A non-VIP user has an empty expiry date; the avatar is served by the local server.
            AppSession.getInstance().user = new UserInfo(new JSONObject().put("id", 1).put("name", "微信用户1").put("vip", vip)
                    .put("expire", vip ? "2030/1/1 00:00:00" : "").put("head", AltimeterServer.base() + "head/1.png"));
            AppSession.initialized = true;
            ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
            SettingActivity settings = screen.get();
            assertEquals(View.GONE, settings.nonLoginLayout.getVisibility());
            assertEquals("微信用户1", settings.userNameText.getText().toString());
            assertEquals(vip ? R.mipmap.icon_has_vip : R.mipmap.icon_not_vip, shadowOf(settings.vipIcon.getDrawable()).getCreatedFromResId());
            assertEquals(vip ? View.GONE : View.VISIBLE, settings.buyVipLayout.getVisibility());
            if (vip) {
                assertEquals("到期时间:2030/1/1 00:00:00", settings.vipExpireText.getText().toString());
                // the placeholder gives way to the server's avatar once Glide has loaded and transformed it
                StartApp.waitFor(() -> shadowOf(settings.headIcon.getDrawable()).getCreatedFromResId() == -1);
                assertEquals(UserInfoActivity.class.getName(), tap(settings, settings.userInfoLayout).getComponent().getClassName());
            } else {
                assertEquals(OrderActivity.class.getName(), tap(settings, settings.buyVipLayout).getComponent().getClassName());
            }
            // Destroys each screen before the next pass builds a new one.
            screen.pause().stop().destroy();
        }
    }
}
