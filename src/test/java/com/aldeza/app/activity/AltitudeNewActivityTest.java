/*
 * Drives the main altimeter screen under Robolectric, from the first-start privacy popup through
 * later starts with consent saved, against AltimeterServer and WXApiStandIn. setUp clears static
 * state that would otherwise outlive a test in the same JVM. The helpers then write preferences,
 * launch through StartApp, feed GPS fixes to the LocationManager shadow and advance the main
 * looper's virtual clock, which runs the screen's delayed steps such as the sync and the location
 * start. Server replies arrive asynchronously, so the helpers poll with StartApp.waitFor and then
 * idle the looper again to deliver the messages those replies post. Tests check the activity's
 * fields and texts, started intents and the latest toast.
 */
package com.aldeza.app.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.altitude.PrivacyPopup;
import app.altitude.SplashAdManager;
import app.data.ApiEndpoints;
import app.data.AppSession;
import app.util.CryptoUtil;
import backend.AltimeterServer;
import com.aldeza.app.altimeter.GPSApplication;
import com.aldeza.app.altimeter.R;
import com.aldeza.app.altimeter.StartApp;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXApiStandIn;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The main screen from the start, against the backend and WeChat stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AltitudeNewActivityTest {
    /**
     * Shared by all helpers; preferences, granted permissions and initSdks all act on this one
     * application, which is why it can be cast to GPSApplication.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Resets the app state, both singletons and the SDK flag, so popups, ad loaders and SDK
        // checks in this test reflect only what this test started.
        StartApp.freshState();
        SplashAdManager.instance = null;
        PrivacyPopup.instance = null;
        TTAdSdk.initialized = false;
    }

    private SharedPreferences prefs() {
        // The same file name and mode the tests expect the app to read, so unit and consent values
        // written here reach the launched screen.
        return app.getSharedPreferences("ALTIMETER_DATA", Context.MODE_PRIVATE);
    }

    private static void idle(long millis) {
        // Runs every main-looper message due within millis of virtual time; idle(0) runs only what
        // is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Consent (and the location prompt) given on an earlier start, whose app inits the SDKs. */
    private void agreedBefore(boolean locationAsked) {
        // commit writes synchronously, so the values are stored before the activity is launched
        // and reads them.
        prefs().edit().putBoolean("AGREEN_PRICY", true).putBoolean("LOCATION_PERMISSION_TAG", locationAsked).commit();
        if (locationAsked) {
            // Granted only when the prompt counts as already asked, so a later start can begin
            // location updates without a dialog.
            shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        }
        ((GPSApplication) app).initSdks();
    }

    /** A later start: sync at once (done when message 2020 preloaded the splash ad), location 3 s later. */
    private AltitudeNewActivity started() {
        agreedBefore(true);
        // A non-null adLoader marks a finished sync, and the 3000 ms idle that follows runs the
        // delayed location start, so fixes sent afterwards reach the screen.
        AltitudeNewActivity a = (AltitudeNewActivity) StartApp.launch();
        StartApp.waitFor(() -> SplashAdManager.getInstance().adLoader != null);
        idle(3000);
        return a;
    }

    /** A GPS fix through the LocationManager; an accepted one waits for the server's replies. */
    private static void fix(AltitudeNewActivity a, double lat, double lng, double alt) throws InterruptedException {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAltitude(alt);
        l.setAccuracy(5);
        l.setVerticalAccuracyMeters(5);
        // The old reply object and sample count are captured so the helper can tell whether this
        // fix was accepted (the count grew) and, if so, wait for a different responseData rather
        // than the old one.
        JSONObject before = a.responseData;
        int n = a.sampleCount;
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        idle(0);
        // A dropped fix leaves sampleCount unchanged, so the helper returns at once;
        // fixCloserThanOffsetIsDropped relies on this.
        if (a.sampleCount > n) {
            StartApp.waitFor(() -> a.responseData != before && a.extraData != null);
            Thread.sleep(50); // message 200 follows the reply's data
            idle(0);
        }
    }

    private static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        // Labels sit inside clickable layouts, so the walk climbs to the first ancestor with a
        // listener; a text that is not on screen leaves v null and fails with a
        // NullPointerException.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle(0);
    }

    private static View find(View v, String text) {
        // Matches the whole text exactly and searches depth-first in child order, stopping at the
        // first match.
        View found = v instanceof TextView && ((TextView) v).getText().toString().equals(text) ? v : null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }

    private static String next(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Each call takes one intent off the shadow's queue, so two calls in a row report two
        // different starts; the package is stripped to leave the simple class name, or null when
        // nothing was started.
        return intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** A user signed in on the server, whose openid the app saved. */
    private int signedIn(String wxcode) throws Exception {
        // Signs the user in on the server directly through wxLoginUrl, decrypts the reply with the
        // server's own key and stores the openid, so the next start syncs as this user; the
        // returned id is used for server-side checks.
        String body = new OkHttpClient().newCall(new Request.Builder().url(ApiEndpoints.wxLoginUrl)
                .post(new FormBody.Builder().add("wxcode", wxcode).build()).build()).execute().body().string();
        JSONObject user = new JSONObject(CryptoUtil.decryptBase64(body, CryptoUtil.decodeHex(AltimeterServer.KEY_HEX))).getJSONObject("data");
        prefs().edit().putString("WX_OPENID", user.getString("openid")).commit();
        return user.getInt("id");
    }

    @Test
    public void agreeSavesConsentInitsSdksAndSyncsThreeSecondsLater() {
        AltitudeNewActivity a = (AltitudeNewActivity) StartApp.launch();
        View popup = PrivacyPopup.getInstance().window.getContentView();
        TextView text = popup.findViewById(R.id.pricy_message);
        // Spans 1 and 3 of the popup message each start an activity, with the index extras 1 and 2
        // checked below.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[1].onClick(text);
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("index", 0));
        links[3].onClick(text);
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("index", 0));

        popup.findViewById(R.id.pricy_agreenBtn).performClick();
        assertFalse(PrivacyPopup.getInstance().window.isShowing());
        assertTrue(AppSession.isPrivacyAgreed(a));
        assertTrue(TTAdSdk.initialized && GPSApplication.instance.db != null);
        // At 2900 ms the sync has not run, so vipLevels is still empty; the next 100 ms reaches
        // the three-second delay.
        idle(2900);
        assertTrue(AppSession.getInstance().vipLevels.isEmpty());
        idle(100);
        StartApp.waitFor(() -> SplashAdManager.getInstance().adLoader != null);
        // The customer-service address and the two VIP levels come from the server's sync reply.
        assertEquals("support@altimeter.example", AppSession.getInstance().config.customerService);
        assertEquals(2, AppSession.getInstance().vipLevels.size());
        // a non-VIP user with showFull gets the full-screen ad
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void disagreeExitsThreeSecondsLater() throws Exception {
        StartApp.launch();
        int[] exit = {-1};
        SecurityManager none = System.getSecurityManager();
        // This manager intercepts System.exit: checkExit records the status and throws, so the JVM
        // keeps running, and the empty checkPermission lets everything else through; the old
        // manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException();
            }
        });
        try {
            PrivacyPopup.getInstance().window.getContentView().findViewById(R.id.pricy_regetBtn).performClick();
            assertEquals("3秒后将退出应用程序", getTextOfLatestToast());
            // The exit is timed in real time, not on the looper, so the test sleeps: no exit at
            // 2.5 s, status 0 by 3.5 s.
            Thread.sleep(2500);
            assertEquals(-1, exit[0]);
            Thread.sleep(1000);
            assertEquals(0, exit[0]);
        } finally {
            System.setSecurityManager(none);
        }
    }

    @Test
    public void syncSignsInTheSavedVipUserWithoutFullScreenAd() throws Exception {
        int uid = signedIn("vip");
        // Made VIP for 30 on the server before the start, so the sync already reports VIP and no
        // full-screen ad dialog is expected.
        AltimeterServer.makeVip(uid, 30);
        AltitudeNewActivity a = started();
        assertEquals(uid, AppSession.getInstance().user.userId);
        assertTrue(AppSession.isVip());
        assertNull(ShadowDialog.getLatestDialog());
        // the compass gate (menu type 9) lets a VIP user through
        fix(a, 39.9, 116.4, 50);
        a.compassLayout.performClick();
        assertEquals("CompassNewActivity", next(a));
        // Identity, not equality: the compass screen receives the fix through the static
        // ApiEndpoints.location rather than an intent extra.
        assertTrue(ApiEndpoints.location == a.currentLocation);
        tap(a, "开通会员");
        // For a VIP user, the purchase button only shows a toast.
        assertEquals("您已经是会员了", getTextOfLatestToast());
    }

    @Test
    public void locationPromptThenFixShowsServerAltitudeAndExtraData() throws Exception {
        // The prompt has not been asked and nothing is granted, so tapping the info text starts
        // the request with code 100 and shows permissionText.
        agreedBefore(false);
        AltitudeNewActivity a = (AltitudeNewActivity) StartApp.launch();
        StartApp.waitFor(() -> SplashAdManager.getInstance().adLoader != null);
        a.dataSignText.performClick();
        idle(0);
        assertEquals(View.VISIBLE, a.permissionText.getVisibility());
        assertEquals(100, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // The shadow records the request but does not answer it, so the test grants the
        // permissions and calls the callback itself; 0 is PERMISSION_GRANTED.
        a.onRequestPermissionsResult(100, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, new int[]{0, 0});
        idle(500);
        assertEquals(View.GONE, a.permissionText.getVisibility());
        fix(a, 29.652, 91.1721, 3650);
        // The altitude comes from the server's reply and is shown in whole metres with the
        // pressure in kPa, since no units were saved.
        assertEquals("3650米", a.altitudeText.getText().toString());
        assertTrue(a.accuracyText.getText().toString().startsWith("气压: 64.50kPa\n海拔精度:±5米\n含氧量:"));
        assertEquals("北纬 29.652000°\n东经 91.172100°", a.dataSignText.getText().toString());
    }

    @Test
    public void aReplyWithoutAltitudeKeepsTheGpsAltitude() throws Exception {
        AltitudeNewActivity a = started();
        fix(a, 39.9, 116.4, 50);
        // Replaces the reply with one whose alt and address are empty and replays message 200; the
        // screen keeps the GPS altitude of 50 m.
        a.responseData = new JSONObject().put("address", "").put("alt", "");
        a.handler.sendEmptyMessage(200); // as AltitudeDataCallback does with the reply's data
        idle(0);
        assertEquals("50米", a.altitudeText.getText().toString());
    }

    @Test
    public void tapsCycleInfoPagesInSavedUnits() throws Exception {
        // Unit 1 for each setting: feet, mmHg and degrees-minutes-seconds, so the vertical
        // accuracy of 5 m becomes 16.4 ft, shown as ±16.
        prefs().edit().putInt("ALT_UNIT", 1).putInt("PRESSURE_UNIT", 1).putInt("COORD_UNIT", 1).commit();
        AltitudeNewActivity a = started();
        fix(a, 29.652, 91.1721, 3650);
        assertEquals("11972英尺", a.altitudeText.getText().toString());
        assertTrue(a.accuracyText.getText().toString().startsWith("气压: 483.78mmHg\n海拔精度:±16英尺\n"));
        // Worked: 29.652° gives 0.652×60 = 39.12′ and 0.12×60 = 7.2″, shown as 29°39′7″; 91.1721°
        // gives 10.326′ and 19.56″, shown as 91°10′20″.
        String dms = "北纬 29°39′7″\n东经 91°10′20″";
        assertEquals(dms, a.dataSignText.getText().toString());
        // Each tap moves one page: data, nearest city, weather, heading, then back to coordinates,
        // so five taps from the coordinate page return to it.
        String[] pages = {a.extraData.optString("data"), "拉萨附近(距市中心0.0公里)", a.extraData.optString("weather"), "北 0°", dms};
        for (String page : pages) {
            a.dataSignText.performClick();
            assertEquals(page, a.dataSignText.getText().toString());
        }
    }

    @Test
    public void compassSensorTurnsTheCompassAndHeading() throws Exception {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(gravity);
        sensors.addSensor(magnetic);
        AltitudeNewActivity a = started();
        fix(a, 39.9, 116.4, 50);
        // Four taps from the coordinate page reach the heading page that the sensor events update.
        for (int i = 0; i < 4; i++) {
            a.dataSignText.performClick();
        }
        // Gravity along +z with the field along −x means the device lies flat with its top
        // pointing east; the compass turns by −90° so its north stays on north, and the heading
        // text reads east 90°.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gravity).setValues(new float[]{0, 0, 9.8f}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetic).setValues(new float[]{-22, 0, -40}).build());
        assertEquals(-90, a.compassLayout.getRotation(), 0.5);
        assertEquals("东 90°", a.dataSignText.getText().toString());
        // Low magnetometer accuracy triggers the calibration toast.
        a.orientationSensor.onAccuracyChanged(magnetic, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        assertEquals("指南针需要校准,请在空中用设备画8字校准", getTextOfLatestToast());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        Activity a = StartApp.launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Trace: the first press shows the toast; after 2000 ms the window has closed, so the
        // second press counts as a new first press; the third, 1900 ms later, falls within two
        // seconds and finishes the screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次将退出软件!", getTextOfLatestToast());
        idle(2000);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(a.isFinishing());
        idle(1900);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveTagSendsOneRequestAndShowsTheServerMessage() throws Exception {
        int uid = signedIn("tags");
        AltitudeNewActivity a = started();
        // Before any fix, the tap only shows a wait toast and sends nothing.
        tap(a, "标记位置");
        assertEquals("请等待海拔测量完成", getTextOfLatestToast());
        fix(a, 39.9, 116.4, 52);
        tap(a, "标记位置");
        tap(a, "标记位置");
        // Two quick taps are followed by the wait for canSubmit and a sleep long enough for a
        // second reply, so tagCount of 1 proves the second tap sent no request.
        StartApp.waitFor(() -> a.canSubmit);
        Thread.sleep(300); // a second request would be answered by now
        idle(0);
        assertEquals("足迹已保存(52米),共1个足迹", getTextOfLatestToast());
        assertEquals(1, AltimeterServer.tagCount(uid));
        // Clearing initialized makes the next tap open the login screen instead of saving.
        AppSession.initialized = false; // signed out
        tap(a, "标记位置");
        assertEquals("WXLoginActivity", next(a));
    }

    @Test
    public void shareHandsTheWebpageToWeChat() {
        Activity a = StartApp.launch();
        tap(a, "分享");
        assertEquals(app.getString(R.string.app_name), WXApiStandIn.lastShared.message.title);
        // The shared title is the app name, and the webpage URL ends with the package name as its
        // pkgname parameter.
        assertTrue(((WXWebpageObject) WXApiStandIn.lastShared.message.mediaObject).webpageUrl.endsWith("pkgname=com.aldeza.app.altimeter"));
    }

    @Test
    public void buttonsOpenTheirScreensBehindTheVipGates() throws Exception {
        // The camera and storage permissions are granted in advance, so the camera button opens
        // the screen without a prompt once a fix exists.
        AltimeterServer.setMenuVip(7, false);
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        AltitudeNewActivity a = started();
        tap(a, "设置");
        assertEquals("SettingActivity", next(a));
        tap(a, "开通会员");
        assertEquals("OrderActivity", next(a));
        tap(a, "我的标记");
        // No user is signed in, so the list of saved tags sends the user to WeChat login.
        assertEquals("WXLoginActivity", next(a));
        a.compassLayout.performClick();
        assertEquals("OrderActivity", next(a));
        // A non-VIP tap on the compass opens the purchase page with this toast.
        assertEquals("高精度指南针需要VIP会员", getTextOfLatestToast());
        tap(a, "海拔相机");
        // Without a fix, the camera button starts nothing and only shows a toast.
        assertNull(next(a));
        assertEquals("请等待海拔获取成功", getTextOfLatestToast());
        fix(a, 39.9, 116.4, 50);
        tap(a, "海拔相机");
        assertEquals("CameraMainActivity", next(a));
        assertTrue(ApiEndpoints.location == a.currentLocation);
    }

    @Test
    public void serverTipAndBuyOpenThePurchasePageForNonVip() throws Exception {
        // With no free fixes left, the first fix shows the VIP tip instead of an altitude, and
        // tapping the info text opens the purchase page.
        AltimeterServer.setFreeFixes(0);
        AltitudeNewActivity a = started();
        fix(a, 39.9, 116.4, 50);
        assertEquals("开通VIP查看海拔", a.altitudeText.getText().toString());
        a.dataSignText.performClick();
        assertEquals("OrderActivity", next(a));
        idle(2000);
        // A second purchase-page start is expected within the next 2 s, since next() consumed the
        // first.
        assertEquals("OrderActivity", next(a));
    }

    @Test
    public void fixCloserThanOffsetIsDropped() throws Exception {
        // Zero minimum distance and count leave only offestPL to filter fixes: 0.00003° of
        // latitude is about 3.3 m and is dropped, while 0.0001° is about 11 m and is kept, giving
        // two samples.
        AltimeterServer.config().put("mindistance", 0).put("mintimes", 0).put("offestPL", 5);
        AltitudeNewActivity a = started();
        fix(a, 39.9, 116.4, 50);
        fix(a, 39.90003, 116.4, 80);
        assertEquals(39.9, a.currentLocation.getLatitude(), 0);
        fix(a, 39.9001, 116.4, 80);
        assertEquals(2, a.sampleCount);
        assertEquals("80米", a.altitudeText.getText().toString());
    }

    @Test
    public void outdoorHintsBeforeSyncAndWithoutFix() throws Exception {
        agreedBefore(true);
        // the sync is answered with another code than 200 (the stand-in refuses an unknown user)
        ApiEndpoints.configUrl = ApiEndpoints.putLocationUrl;
        AltitudeNewActivity a = Robolectric.buildActivity(AltitudeNewActivity.class).setup().get();
        // After 13 s without a fix, the screen shows the outdoor hint; a later fix at altitude 0
        // shows the hint to move outdoors.
        idle(13000);
        assertEquals("请在户外使用", a.altitudeText.getText().toString());
        Thread.sleep(500);
        assertFalse(a.userLoaded);
        fix(a, 39.9, 116.4, 0);
        assertEquals("请移动到户外", a.altitudeText.getText().toString());
    }
}
