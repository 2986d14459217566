/*
 * Runs the main altitude screen, showing the current fix's altitude, speed, air pressure, vertical
 * accuracy and a rotating info line, with buttons for tagging, compass, camera, sharing and
 * membership. Startup goes through the Handler's message codes: onCreate either shows the privacy
 * popup (500) or fetches the OAID and sends 300. Message 300 starts the user sync and, after 3 s,
 * location updates. A successful sync stores the server config in AppSession and sends 2020, which
 * starts the update check and ad loading. Messages 100 and 200 apply altitudeData and
 * responseData, which this class reads but never assigns, to currentLocation and redraw the views.
 * Many buttons check currentLocation, AppSession.initialized and AppSession.isVip before opening
 * another screen.
 */
package com.aldeza.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util.CryptoUtil;

import app.activity.listeners.AltitudeInfoCallback;
import app.activity.listeners.AltitudeListener;
import app.activity.listeners.AltitudeSensorListener;
import app.activity.listeners.AnimationEndListener;
import app.activity.listeners.CompassCalibrationListener;
import app.activity.listeners.ShowToastRunnable;
import app.altitude.CompassSensor;
import app.altitude.ConfirmClickListener;
import app.altitude.CancelClickListener;
import app.altitude.DialogActionListener;
import app.altitude.LinkSpan;
import app.altitude.LocationHelper;
import app.altitude.PrivacyPopup;
import app.altitude.SplashAdManager;
import app.data.ApiEndpoints;
import app.data.AppConfig;
import app.data.AppSession;
import app.data.UserInfo;
import app.data.VipLevel;

import com.bytedance.sdk.openadsdk.AdSettings;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.aldeza.app.altimeter.BaseActivity;
import com.aldeza.app.altimeter.GPSApplication;
import com.aldeza.app.altimeter.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate.XUpdate;

import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class AltitudeNewActivity extends BaseActivity implements DialogActionListener
{
	/**
	 * Compass heading in degrees, read by showHeading and turned into a direction word by
	 * CompassSensor.toDirection; nothing in this class assigns it.
	 */
	public float azimuth = 0.0f;
    public TextView altitudeText, speedText, accuracyText, altitudeTipText, permissionText, dataSignText;
    public FrameLayout altitudeBgLayout, compassLayout, bannerLayout;
    public LocationHelper locationHelper;
    public CompassSensor orientationSensor;
    public SensorManager sensorManager;
	public Location cachedLocation = null;
    /**
     * Stays null until a fix is supplied; the save-tag, camera and compass actions show a "please
     * wait" toast while it is null, and messages 100 and 200 overwrite only its altitude.
     */
    public Location currentLocation = null;
	public int sampleCount = 0;
    public boolean autoRefresh = true;
    /**
     * Supplies the "data" and "weather" texts for pages 1 and 3 of cycleDisplayData; while it is
     * null those pages keep whatever text was shown before.
     */
    public JSONObject extraData = null;
    /**
     * Starts true and is cleared only when startLocationUpdates succeeds, so a tap on the data
     * area with no fix asks for location only until updates have started once.
     */
    public boolean locationPending = true;
    /**
     * Page index of the rotating info line, read modulo 5. It starts at 0, so the first tap moves
     * to page 1. The show methods check it so that only the current page writes dataSignText.
     */
    public int tickCounter = 0;
    /**
     * Last non-empty server address, shown again when a later response carries an empty address.
     */
    public String lastAddress = "";
    public JSONObject messageData = null;
    /**
     * Blocks repeated tag submissions: ClickSaveMyTagAction clears it before sending, and in this
     * class only message 1234 sets it back to true.
     */
    public boolean canSubmit = true;
    /**
     * Set true by a successful user sync; until then updateAltitudeDisplay replaces the altitude
     * with an outdoor hint when the altitude is 0 or below or the vertical accuracy is over 50 m.
     */
    public boolean userLoaded;
    public AdSettings adSettings = null;
    /**
     * Back presses inside the current 2-second window; each press schedules message 1024, which
     * takes one count away again.
     */
    public int backPressCount = 0;
    /**
     * Server response for the current fix; its keys read here are address, alt, hyl, tip, showTip,
     * showBuy and buyOffest, and a null value means only local GPS data is shown.
     */
    public JSONObject responseData;
    public JSONObject altitudeData;
    public ScrollView scrollView;
    public IWXAPI wxApi;
    /**
     * Created while the activity is constructed on the main thread, so every message below is
     * handled on the UI thread, including those sent from network callbacks.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            // Message 1024 arrives 2 s after a back press, so a press counts toward exiting only
            // within that window.
            if (msg.what == 1024) {
                backPressCount--;
            }
            // Sent by syncWxUser once AppSession holds the server config, which
            // initAdInterstitialLoad reads, so the ad and update work never runs before a
            // successful sync.
            if (msg.what == 2020) {
                initAdInterstitialLoad();
            }
            // Startup after privacy consent: the user sync is started, then location updates begin
            // after a 3000 ms delay if GPS is enabled and AppSession reports location permission.
            if (msg.what == 300) {
                syncWxUser();
                if (locationHelper.checkGpsEnabled(AltitudeNewActivity.this) && AppSession.hasLocationPermission(AltitudeNewActivity.this)) {
                    if (currentLocation == null) {
                        altitudeText.setText("测量中...");
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startLocationUpdates();
                        }
                    }, 3000L);
                }
            }
            // Replaces the fix's altitude with altitudeData's "alt". getDouble throws when the key
            // is missing or not numeric; the catch then leaves the display unchanged.
            if (msg.what == 100) {
                try {
                    double fetchedAlt = altitudeData.getDouble("alt");
                    currentLocation.setAltitude(fetchedAlt);
                    updateAltitudeDisplay();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Applies a server response: altitude, main views and address page first, then the
            // address-bearing response is cached and the purchase page may be scheduled.
            if (msg.what == 200) {
                if (responseData != null) {
                    String address = responseData.optString("address");
                    // A missing or empty "alt" keeps the GPS altitude of the fix.
                    double altitudeValue = responseData.optDouble("alt", currentLocation.getAltitude());
                    currentLocation.setAltitude(altitudeValue);
                    refreshAltitudeViews();
                    showAddress();
                    // Only responses that carry an address are kept in ApiEndpoints.cachedConfig.
                    if (address.length() > 0) {
                        ApiEndpoints.cachedConfig = responseData;
                    }
                    try {
                        boolean shouldShowBuy = responseData.optBoolean("showBuy");
                        if (shouldShowBuy) {
                            // "buyOffest" is the delay in milliseconds before message 5656; a
                            // missing key gives 0, so the purchase page opens at once. For
                            // example, 5000 opens it 5 s later, and only for non-VIP users.
                            long buyOffsetValue = responseData.optLong("buyOffest");
                            handler.sendEmptyMessageDelayed(5656, buyOffsetValue);
                        }
                        android.util.Log.d("TAG1", "显示购买:" + shouldShowBuy);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Sent 3 s after onAgree; it repeats the user sync and the OAID fetch but does not
            // start location updates the way 300 does.
            if (msg.what == 301) {
                syncWxUser();
                fetchOaid();
            }
            // Any popup already showing is dismissed first; a new one is built only while consent
            // has not been recorded.
            if (msg.what == 500) {
                PrivacyPopup privacyPopup = PrivacyPopup.getInstance();
                privacyPopup.dismissIfShowing();
                if (!AppSession.isPrivacyAgreed(AltitudeNewActivity.this)) {
                    View popupView = View.inflate(AltitudeNewActivity.this, R.layout.privacy, null);
                    android.widget.Button btnReject = popupView.findViewById(R.id.pricy_regetBtn);
                    android.widget.Button btnAgree = popupView.findViewById(R.id.pricy_agreenBtn);
                    TextView messageTextView = popupView.findViewById(R.id.pricy_message);
                    // A highlight colour of 0 removes the tint on tapped links, and
                    // LinkMovementMethod lets the spans receive clicks.
                    messageTextView.setHighlightColor(0);
                    messageTextView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
                    // The four pieces are joined into one text, and each piece then gets a
                    // LinkSpan carrying its index 0 to 3; the two titled documents are pieces 1
                    // and 3.
                    java.util.ArrayList<String> contentList = new java.util.ArrayList<>();
                    contentList.add("1、我们非常重视个人隐私保护,遵循相关法律法规,只收集和使用必要的基本信息来为你提供服务。\n2、我们不收集通讯录,默认不会开启GPS、摄像头、麦克风、相册等权限,只在提供必要功能时,经过你明确授权才会使用。\n3、如果不同意隐私政策,将无法完整使用产品功能。\n\n你可以查看完整的");
                    contentList.add("《服务协议》");
                    contentList.add("和");
                    contentList.add("《隐私政策》");
                    android.text.SpannableStringBuilder spannableBuilder = new android.text.SpannableStringBuilder();
                    for (int contentIndex = 0; contentIndex < contentList.size(); contentIndex++) {
                        spannableBuilder.append(contentList.get(contentIndex));
                    }
                    // spanStart moves forward by each piece's length, so the spans cover
                    // consecutive ranges: if piece 0 has length L, the six-character "《服务协议》"
                    // spans L to L+6, "和" spans L+6 to L+7, and "《隐私政策》" spans L+7 to L+13.
                    int spanStart = 0;
                    for (int spanIndex = 0; spanIndex < contentList.size(); spanIndex++) {
                        String spanText = contentList.get(spanIndex);
                        LinkSpan linkSpan = new LinkSpan(spanIndex, AltitudeNewActivity.this);
                        spannableBuilder.setSpan(linkSpan, spanStart, spanStart + spanText.length(), 0);
                        spanStart += spanText.length();
                    }
                    messageTextView.setText(spannableBuilder, TextView.BufferType.SPANNABLE);
                    // The reject button gets CancelClickListener and the agree button gets
                    // ConfirmClickListener. Both listeners receive this activity, which receives
                    // the result through onDisagree and onAgree.
                    btnReject.setOnClickListener(new CancelClickListener(privacyPopup, AltitudeNewActivity.this));
                    btnAgree.setOnClickListener(new ConfirmClickListener(privacyPopup, AltitudeNewActivity.this));
                    // The popup covers the whole screen, including status bar and navigation bar
                    int screenHeight = getResources().getDisplayMetrics().heightPixels;
                    // statusBarHeightDp holds the resource id of the system status_bar_height
                    // dimension, and navBarHeightDp holds that dimension in pixels.
                    int statusBarHeightDp = getResources().getIdentifier("status_bar_height", "dimen", "android");
                    int navBarHeightDp = getResources().getDimensionPixelSize(statusBarHeightDp);
                    screenHeight += navBarHeightDp;
                    int fullHeight = 0;
                    int realScreenHeight = 0;
                    int realScreenWidth = 0;
                    android.view.Display display = getWindowManager().getDefaultDisplay();
                    android.util.DisplayMetrics realDisplayMetrics = new android.util.DisplayMetrics();
                    // getRealMetrics is reached through reflection; real metrics include the
                    // system bars, which the default metrics below leave out.
                    try {
                        @SuppressWarnings("rawtypes")
						Class c = Class.forName("android.view.Display");
                        @SuppressWarnings("unchecked")
                        java.lang.reflect.Method method = c.getMethod("getRealMetrics", android.util.DisplayMetrics.class);
                        method.invoke(display, realDisplayMetrics);
                        realScreenWidth = realDisplayMetrics.widthPixels;
                        realScreenHeight = realDisplayMetrics.heightPixels;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    fullHeight = realScreenHeight;
                    android.util.DisplayMetrics defaultDisplayMetrics = new android.util.DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(defaultDisplayMetrics);
                    int defaultScreenHeight = defaultDisplayMetrics.heightPixels;
                    // The gap between the real height and the default height is added to the
                    // height that already includes the status bar. For example, real 2400, default
                    // 2200 and status bar 80 give 200 + 2280 = 2480 px.
                    int navBarScreenHeight = fullHeight - defaultScreenHeight;
                    fullHeight = navBarScreenHeight + screenHeight;
                    int popupWidth = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
                    int popupHeight = fullHeight;
                    PopupWindow popupWindow = new PopupWindow(popupView, popupWidth, popupHeight);
                    privacyPopup.window = popupWindow;
                    // Clipping is turned off so the window may extend past the screen bounds into
                    // the bar areas.
                    privacyPopup.window.setClippingEnabled(false);
                    privacyPopup.window.setAnimationStyle(R.style.PopupWindowFadeAnimationStyle);
                    privacyPopup.window.showAtLocation(popupView, android.view.Gravity.CENTER, 0, 0);
                    // The window and the shown flag are kept in the shared PrivacyPopup instance,
                    // so dismissIfShowing can close this popup when a later message 500 arrives.
                    privacyPopup.shown = true;
                }
            }
            // Message 1010 is posted 500 ms after onCreate and plays the press animation on the
            // altitude background; 1011 plays it with scaleUp set to true.
            if (msg.what == 1010) {
                playPressAnimation(AltitudeNewActivity.this, false);
            }
            if (msg.what == 1011) {
                playPressAnimation(AltitudeNewActivity.this, true);
            }
            // Shows the server's message from messageData as a toast and always reopens tag
            // submission, even when messageData is null.
            if (msg.what == 1234) {
                if (messageData != null) {
                    String messageText = messageData.optString("message");
                    runOnUiThread(new ShowToastRunnable(AltitudeNewActivity.this, messageText));
                    android.util.Log.d("TAG1", messageText);
                }
                canSubmit = true;
            }
            // Opens the purchase page for non-VIP users; it is scheduled by message 200 when the
            // response sets showBuy.
            if (msg.what == 5656) {
                ClickUpdateVIPAction(speedText);
            }
            // Starts location updates; it is posted by requestLocation and by a granted location
            // permission result.
            if (msg.what == 6060) {
                startLocationUpdates();
            }
            if (msg.what == 8080) {
                ClickVIPAction(permissionText);
            }
        }
    };

    /**
     * Runs after a successful sync. It refreshes adConfig from AppSession, so onResume, which
     * needs a non-null adConfig, can request location only after this has run. It then starts an
     * update check against the config's updateUrl, loads the banner and splash ads and, for
     * non-VIP users, a full-screen video ad.
     */
    private void initAdInterstitialLoad() {
        adConfig = AppSession.getInstance().config;
        UpdateManager.Builder updateBuilder = new UpdateManager.Builder(this);
        updateBuilder.updateUrl = adConfig.updateUrl;
        // Throws NullPointerException with this message when the builder has no HTTP service,
        // before any update work starts.
        Objects.requireNonNull(updateBuilder.updateHttpService, "[UpdateManager.Builder] : updateHttpService == null");
        // An empty cache directory falls back to XUpdate's default disk cache path.
        if (TextUtils.isEmpty(updateBuilder.apkCacheDir)) {
            updateBuilder.apkCacheDir = XUpdate.getDefaultDiskCacheDirPath();
        }
        new UpdateManager(updateBuilder, null).update();
        loadBannerAd(bannerLayout);
        SplashAdManager splashAdManager = SplashAdManager.getInstance();
        splashAdManager.loadSplashAd();
        // The full-screen ad loads only when the config's showFull is set and the user is not VIP.
        if (adConfig.showFull && !AppSession.isVip()) {
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);
            String fullScreenCodeId = adConfig.fullCode;
            TTAdLoadType loadType = TTAdLoadType.LOAD;
            // Requests one ad with a 640x320 accepted image size, an express view size of 0,
            // orientation value 2 and load type LOAD; AltitudeListener receives the result.
            AdSlot adSlot = new AdSlot(null);
            adSlot.codeId = fullScreenCodeId;
            adSlot.adCount = 1;
            adSlot.g = true;
            adSlot.h = false;
            adSlot.i = false;
            adSlot.imgAcceptedWidth = 640;
            adSlot.imgAcceptedHeight = 320;
            adSlot.expressViewAcceptedWidth = 0.0f;
            adSlot.expressViewAcceptedHeight = 0.0f;
            adSlot.j = null;
            adSlot.userID = "defaultUser";
            adSlot.orientation = 2;
            adSlot.n = 0;
            adSlot.o = true;
            adSlot.p = null;
            adSlot.q = 0;
            adSlot.r = null;
            adSlot.t = null;
            adSlot.u = null;
            adSlot.v = null;
            adSlot.m = 0;
            adSlot.s = null;
            adSlot.w = null;
            adSlot.adLoadType = loadType;
            adSlot.A = null;
            adSlot.z = 0;
            adSlot.y = null;
            adNative.loadFullScreenVideoAd(adSlot, new AltitudeListener(this));
        }
    }

    /**
     * Tap on the data area. With no fix it asks for location, but only while locationPending is
     * true. With a fix it opens the purchase page when the response sets showTip, and otherwise
     * moves to the next info page.
     */
    public void ClickChangeDataShowAction(View view) {
        try {
            if (currentLocation == null) {
                if (locationPending) {
                    requestLocation();
                    android.util.Log.d("TAG", "点击获取");
                }
            } else {
                if (responseData == null) {
                    cycleDisplayData();
                } else {
                    boolean needShowTip = responseData.optBoolean("showTip");
                    if (needShowTip) {
                        ClickUpdateVIPAction(speedText);
                    } else {
                        cycleDisplayData();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when both LocationHelper and AppSession report location permission. Then
     * it installs the fix callback and the ad config before starting location, and shows a
     * measuring text while there is no fix. If only LocationHelper reports permission, it returns
     * false without any message.
     */
    public boolean startLocationUpdates() {
        if (locationHelper.hasLocationPermission(this)) {
            if (AppSession.hasLocationPermission(AltitudeNewActivity.this)) {
                if (currentLocation == null) {
                    altitudeText.setText("测量中...");
                }
                locationHelper.setCallback(new AltitudeSensorListener(this));
                locationHelper.setAdConfig(this.adConfig);
                locationHelper.startLocation();
                // The sensor manager and compass are created once, so repeated calls from onResume
                // and from messages do not register a second compass.
                if (sensorManager == null) {
                    sensorManager = (android.hardware.SensorManager) getSystemService(android.content.Context.SENSOR_SERVICE);
                    orientationSensor = new CompassSensor(sensorManager, new CompassCalibrationListener(this));
                    if (orientationSensor.isAvailable()) {
                        orientationSensor.start();
                    } else {
                        Toast.makeText(this, "设备不支持方向传感器", Toast.LENGTH_SHORT).show();
                    }
                }
                locationPending = false;
                return true;
            }
        } else if (!AppSession.hasLocationPermission(this)) {
            // Code 3 shows this text and requests fine and coarse location under request code 100,
            // whose grant result posts message 6060.
            showPermissionPrompt("App获取海拔\n需要以下权限和位置信息更新频率\n1.定位权限:用于获取当前地理位置的海拔高度信息\n2.位置更新频率:为保证数据准确,软件在使用中会以时间间隔10秒的速度连续采集获取海拔信息或您的位置变化后会立即自动更新,只至完全退出软件\n3.特殊传感器:页面上的指南针需要使用指南针传感器以便于正常的获取方位信息\n4.APP重新启动时会自动获取定位海拔信息,请您知悉", 3);
        } else {
            Toast.makeText(this, "请点击右上角设置按钮,进入权限设置页面", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * Needs a non-null currentLocation. Feet are metres times 3.28: 1500 m shows as "4920英尺", in a
     * smaller text size of 50 instead of 70.
     */
    public void updateAltitudeDisplay() {
        int unitSetting = AppSession.getAltUnit(AltitudeNewActivity.this);
        SharedPreferences preferences = getSharedPreferences("ALTIMETER_DATA", MODE_PRIVATE);
        int pressureUnit = preferences.getInt("PRESSURE_UNIT", 0);

        String altitudeDisplayText = String.format("%.0f米", currentLocation.getAltitude());
        altitudeText.setTextSize(70);
        if (unitSetting == 1) {
            altitudeDisplayText = String.format("%.0f英尺", currentLocation.getAltitude() * 3.28);
            altitudeText.setTextSize(50);
        }
        altitudeText.setText(altitudeDisplayText);

        // Before the user sync succeeds, a fix at 0 m or below, or one with vertical accuracy
        // worse than 50 m, shows the outdoor hint instead of a number.
        if (userLoaded == false && (currentLocation.getAltitude() <= 0 || currentLocation.getVerticalAccuracyMeters() > 50))
        {
            altitudeText.setText("请移动到户外");
            altitudeText.setTextSize(40);
        }

        // Speed in m/s is converted to km/h by multiplying by 3.6: 5 m/s shows as 18.
        String speedDisplayText = String.format("当前速度:%.0fkm", currentLocation.getSpeed() * 3600 / 1000);
        speedText.setText(speedDisplayText);

        // The pressure value is in Pa according to the labels: unit 0 shows 101325 as 101.33 kPa,
        // unit 1 as 759.94 mmHg, unit 2 as 101325.00 Pa, and any other unit shows only the label.
        double pressureValue = CryptoUtil.altitudeToPressure(currentLocation.getAltitude());

        // The two branches differ only in the oxygen line, which is built from the response's
        // "hyl" and so appears only when a response exists.
        if (responseData != null) {

            String hylValue = responseData.optString("hyl");

            StringBuilder builderRightTextView = new StringBuilder("气压: ");
            if (pressureUnit == 0)
                builderRightTextView.append(String.format("%.02fkPa", pressureValue / 1000));
            if (pressureUnit == 1)
                builderRightTextView.append(String.format("%.02fmmHg", 0.0075 * pressureValue));
            if (pressureUnit == 2)
                builderRightTextView.append(String.format("%.02fPa", pressureValue));
            builderRightTextView.append("\n海拔精度:±");
            // The vertical accuracy is printed under the altitude-accuracy label. A unit setting
            // other than 0 or 1 prints no number.
            if(unitSetting == 0)
                builderRightTextView.append(String.format("%.0f米", currentLocation.getVerticalAccuracyMeters()));
            if (unitSetting == 1)
                builderRightTextView.append(String.format("%.0f英尺", currentLocation.getVerticalAccuracyMeters() * 3.28));
            builderRightTextView.append(String.format("\n含氧量:%s" , hylValue));

            accuracyText.setText(builderRightTextView.toString());
        }else {

            StringBuilder builderRightTextView = new StringBuilder("气压: ");
            if (pressureUnit == 0)
                builderRightTextView.append(String.format("%.02fkPa", pressureValue / 1000));
            if (pressureUnit == 1)
                builderRightTextView.append(String.format("%.02fmmHg", 0.0075 * pressureValue));
            if (pressureUnit == 2)
                builderRightTextView.append(String.format("%.02fPa", pressureValue));
            builderRightTextView.append("\n海拔精度:±");

            if(unitSetting == 0)
                builderRightTextView.append(String.format("%.0f米", currentLocation.getVerticalAccuracyMeters()));
            if (unitSetting == 1)
                builderRightTextView.append(String.format("%.0f英尺", currentLocation.getVerticalAccuracyMeters() * 3.28));

            accuracyText.setText(builderRightTextView.toString());
        }

        // Makes the three views visible again, undoing the hiding done by refreshAltitudeViews for
        // the tip.
        altitudeTipText.setVisibility(View.VISIBLE);
        accuracyText.setVisibility(View.VISIBLE);
        speedText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binds the views and hands the scroll view to contentScroll, then queues the startup
        // messages.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_altitude_new);
        locationHelper = new LocationHelper(this);
        wxApi = CryptoUtil.createWxApi(this);
        permissionText = findViewById(R.id.altitude_permissim_ctv);
        LinearLayout vipButton = findViewById(R.id.alt_vip_ctv);
        LinearLayout tagButton = findViewById(R.id.alt_biaoji_ctv);
        altitudeBgLayout = findViewById(R.id.altitude_alt_ctv_bg);
        compassLayout = findViewById(R.id.altitude_compass_ctv);
        altitudeTipText = findViewById(R.id.altitude_alt_tip);
        accuracyText = findViewById(R.id.altitude_alt_accuracy_tv);
        altitudeText = findViewById(R.id.altitude_alttv);
        speedText = findViewById(R.id.altitude_speedtv);
        bannerLayout = findViewById(R.id.altitude_bannerCTV);
        dataSignText = findViewById(R.id.altitude_data_sign_ctv);
        scrollView = findViewById(R.id.altitude_scrollview);
        contentScroll = scrollView;
        
        handler.sendEmptyMessageDelayed(1010, 500);
        // The privacy popup is shown from a delayed message rather than during onCreate, so the
        // activity window exists when showAtLocation runs. With consent already given, message 300
        // is queued with no delay and handled after onCreate returns.
        if (!AppSession.isPrivacyAgreed(this)) {
            handler.sendEmptyMessageDelayed(500, 500);
        } else {
            fetchOaid();
            handler.sendEmptyMessageDelayed(300, 0);
        }
    }

    /**
     * Scales the altitude background from 1.0 to 1.1 around its centre and fades it from 1.0 to
     * 0.4 over 100 ms. fillAfter keeps the end state, and AnimationEndListener receives the
     * scaleUp flag.
     */
    public static void playPressAnimation(final AltitudeNewActivity activity, final boolean scaleUp)
    {
        AnimationSet animationSet = new AnimationSet(true);
        float scaleFactor = 1.1F;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, scaleFactor, 1.0F, scaleFactor, 1, 0.5F, 1, 0.5F);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.4F);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(100L);
        animationSet.setInterpolator(new android.view.animation.AccelerateInterpolator());
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new AnimationEndListener(activity, scaleUp));
        activity.altitudeBgLayout.startAnimation(animationSet);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press shows a toast and schedules a decrement after 2 s; a second press inside
        // that window reaches 2 and exits. For example, presses at 0 s and 1 s exit, while presses
        // at 0 s and 3 s show the toast twice. Back never reaches super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressCount += 1;
            if (backPressCount < 2) {
                Toast.makeText(this, "再按一次将退出软件!", Toast.LENGTH_LONG).show();
                handler.sendEmptyMessageDelayed(1024, 2000);
            } else {
                MobclickAgent.onKillProcess(this);
                super.onBackPressed();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location stops on every pause, and onResume restarts it through requestLocation.
        locationHelper.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The compass sensor is started once and runs while the screen lives.
        if (orientationSensor != null) {
            orientationSensor.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // adConfig stays null until message 2020, so the resume right after launch requests
        // nothing and the startup messages start location instead.
        if (AppSession.hasLocationPermission(this) && adConfig != null) {
            requestLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 2 is the camera prompt; only the first result, the camera, is checked.
        // ClickTakePhotoAction then checks membership and all three permissions again.
        if (requestCode == 2) {
            boolean cameraGranted = grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED;
            if (cameraGranted) {
	            	runOnUiThread(new Runnable() {
	                    @Override
	                    public void run() {
	                    	ClickTakePhotoAction(altitudeBgLayout);
	                    }
	            	});
            } else {
                Toast.makeText(this, "请打开相机权限", Toast.LENGTH_LONG).show();
            }
            permissionText.setVisibility(View.GONE);
        }
        // Request code 100 is the location request from prompt code 3; a grant starts location
        // through message 6060 after 500 ms.
        if (requestCode == 100) {
            boolean locationGranted = grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED;
            if (locationGranted) {
                handler.sendEmptyMessageDelayed(6060, 500);
            } else {
                Toast.makeText(this, "请打开定位权限", Toast.LENGTH_LONG).show();
            }
            permissionText.setVisibility(View.GONE);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Asynchronous: the OAID is written under "OAID" with commit, a synchronous write, once the
     * callback delivers it.
     */
    public void fetchOaid() {
        UMConfigure.getOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaidValue) {
                SharedPreferences preferences = getSharedPreferences("ALTIMETER_DATA", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("OAID", oaidValue);
                editor.commit();
            }
        });
    }

    /**
     * Posts the stored WX profile values, or empty strings when absent, with the signed base
     * parameters to ApiEndpoints.configUrl. A code-200 reply fills AppSession's config, membership
     * levels and, when present, the user, and then sends 2020. Network failures and non-200 codes
     * change nothing.
     */
    public void syncWxUser() {
        String configUrl = ApiEndpoints.configUrl;
        SharedPreferences preferences = getSharedPreferences("ALTIMETER_DATA", MODE_PRIVATE);
        String imageUrl = preferences.getString("WX_IMG", "");
        String openId = getSharedPreferences("ALTIMETER_DATA", MODE_PRIVATE).getString("WX_OPENID", "");
        String unionId = getSharedPreferences("ALTIMETER_DATA", MODE_PRIVATE).getString("WX_UNID", "");
        String userName = getSharedPreferences("ALTIMETER_DATA", MODE_PRIVATE).getString("WX_NAME", "");
        FormBody.Builder builder = CryptoUtil.SignHttpParams(this);
        builder.add("channel", "1");
        builder.add("openID", openId);
        builder.add("name", userName);
        builder.add("headimgurl", imageUrl);
        builder.add("unid", unionId);
        Request request = new Request.Builder().url(configUrl).post(builder.build()).build();
        OkHttpClient client;
        client = new OkHttpClient.Builder().
                proxy(Proxy.NO_PROXY).
                build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject responseJson;
                    int statusCode;
                    String responseBody = response.body().string();
                    // The body is decoded with CryptoUtil.decryptBase64 using the key bytes from
                    // decodeHex before it is parsed as JSON.
                    responseBody = CryptoUtil.decryptBase64(responseBody, CryptoUtil.decodeHex("6344735465415254487439303133362e"));
                    responseJson = new JSONObject(responseBody);
                    statusCode = responseJson.optInt("code");
                    // The reply must contain "message": getString throws when it is missing, and
                    // the catch below then skips the whole update even for code 200.
                    responseJson.getString("message");
                    if (statusCode == 200) {
                        JSONObject dataObject = responseJson.getJSONObject("data");
                        JSONObject configData = dataObject.getJSONObject("config");
                        JSONArray menusArray = dataObject.getJSONArray("menus");
                        AppConfig appConfig = new AppConfig(configData);
                        AppSession.getInstance().config = appConfig;
                        ArrayList<VipLevel> vipList = new ArrayList<VipLevel>();
                        // Each entry of "menus" becomes one VipLevel, kept in reply order.
                        for (int i = 0; i < menusArray.length(); i++) {
                            JSONObject menuObject = menusArray.getJSONObject(i);
                            VipLevel vipLevel = new VipLevel(menuObject);
                            vipList.add(vipLevel);
                        }
                        AppSession.getInstance().vipLevels = vipList;
                        SplashAdManager splashAdManager = SplashAdManager.getInstance();
                        SplashAdManager.config = AppSession.getInstance().config;
                        JSONObject userObject = dataObject.optJSONObject("user");
                        if (userObject != null) {
                            UserInfo userInfo = new UserInfo(userObject);
                            AppSession.getInstance().user = userInfo;
                            // initialized becomes true only when the reply includes a user, and
                            // the user fields and WX values are stored with it; save-tag and
                            // my-tags check this flag and otherwise open WX login.
                            AppSession.initialized = true;
                            AppSession.setWxOpenId(AltitudeNewActivity.this, openId);
                            AppSession.setWxUnionId(AltitudeNewActivity.this, unionId);
                            AppSession.setWxImage(AltitudeNewActivity.this, imageUrl);
                            AppSession.setWxName(AltitudeNewActivity.this, userName);
                        }
                        // This runs on the HTTP callback thread; sending 2020 moves the ad and
                        // update work to the UI thread.
                        userLoaded = true;
                        handler.sendEmptyMessage(2020);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing while GPS is off. Location is started through message 6060 unless AppSession
     * reports permission while LocationHelper does not; in that case the user is told to open the
     * settings page.
     */
    public void requestLocation() {
        if (locationHelper.checkGpsEnabled(this)) {
            if (locationHelper.hasLocationPermission(this)) {
                handler.sendEmptyMessage(6060);
            } else {
                if (AppSession.hasLocationPermission(this))
                    Toast.makeText(this, "请点击右上角设置按钮,进入权限设置页面", Toast.LENGTH_LONG).show();
                else
                    handler.sendEmptyMessage(6060);
            }
        }
    }

    /**
     * A fix is required first. With camera and both storage permissions granted, the fix is placed
     * in ApiEndpoints.location for CameraMainActivity. Otherwise the permission prompt is shown
     * once, and after CAMERA_PERMISSION_TAG has been set the user is sent to settings instead.
     */
    public void openCameraOrRequest() {
        boolean hasLocation = (currentLocation != null);
        if (hasLocation) {
            int cameraPermissionResult = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
            int readStoragePermissionResult = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            int writeStoragePermissionResult = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (cameraPermissionResult == android.content.pm.PackageManager.PERMISSION_GRANTED
                    && readStoragePermissionResult == android.content.pm.PackageManager.PERMISSION_GRANTED
                    && writeStoragePermissionResult == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                ApiEndpoints.location = this.currentLocation;
                startActivity(new Intent(AltitudeNewActivity.this, CameraMainActivity.class));
            } else {
            	 SharedPreferences preferences = getSharedPreferences("ALTIMETER_DATA", MODE_PRIVATE);
                 boolean cameraPermissionRequested = preferences.getBoolean("CAMERA_PERMISSION_TAG", false);
                if (cameraPermissionRequested) {
                    Toast.makeText(this, "请点击右上角设置按钮,进入权限设置页面", Toast.LENGTH_LONG).show();
                } else {
                    showPermissionPrompt("App拍照选择图片需要以下权限\n1.相机权限:用于相机拍摄图片\n2.相册权限:用于选取相册图片\n3.存储权限:用于存储制作的水印图片", 2);
                }
            }
        } else {
            Toast.makeText(this, "请等待海拔获取成功", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The explanation text stays visible until a permission result hides it. Code 3 requests
     * location under code 100 and sets LOCATION_PERMISSION_TAG; codes 1 and 2 request camera and
     * storage under their own code and set CAMERA_PERMISSION_TAG; any other code shows the text
     * only.
     */
    public void showPermissionPrompt(String message, int requestCode) {
        permissionText.setText(message);
        permissionText.setVisibility(View.VISIBLE);
        if (requestCode == 3) {
            ActivityCompat.requestPermissions(this, new String[]{
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
            }, 100);
            SharedPreferences preferences = getSharedPreferences("ALTIMETER_DATA", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("LOCATION_PERMISSION_TAG", true);
            editor.commit();
        } else if (requestCode == 2) {
            ActivityCompat.requestPermissions(this, new String[]{
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, requestCode);
            SharedPreferences preferences = getSharedPreferences("ALTIMETER_DATA", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("CAMERA_PERMISSION_TAG", true);
            editor.commit();
        } else if (requestCode == 1) {
            ActivityCompat.requestPermissions(this, new String[]{
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, requestCode);
            SharedPreferences preferences = getSharedPreferences("ALTIMETER_DATA", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("CAMERA_PERMISSION_TAG", true);
            editor.commit();
        }
    }

    // Each tap shows the next of five info pages: coordinates, data, address, weather, heading
    public void cycleDisplayData() {
        try {
            // The counter is increased before the page is chosen, so going from 4 to 5 gives 5 % 5
            // = 0, the coordinates page.
            tickCounter += 1;
            if (tickCounter % 5 == 0) {
                showCoordinates();
            }
            if (tickCounter % 5 == 1) {
                if (extraData != null) {
                    String dataText = extraData.optString("data");
                    dataSignText.setTextSize(20);
                    dataSignText.setText(dataText);
                }
            }
            if (tickCounter % 5 == 2) {
                showAddress();
            }
            if (tickCounter % 5 == 3) {
                if (extraData != null) {
                    String weatherText = extraData.optString("weather");
                    dataSignText.setTextSize(20);
                    dataSignText.setText(weatherText);
                }
            }
            if (tickCounter % 5 == 4) {
                showHeading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the counter sits on slot 0, so calls from refreshAltitudeViews do not
     * overwrite another page. Latitude 0 is labelled south and longitude 0 east; the label gives
     * the hemisphere and the number has no sign. Mode 0 prints decimal degrees, mode 1 prints the
     * LocationHelper DMS text, and any other mode prints nothing.
     */
    public void showCoordinates() {
        if (tickCounter % 5 == 0) {
            // Reached only with a fix. For example, latitude -33.5 in mode 0 shows "南纬
            // 33.500000°".
            double latitude = currentLocation.getLatitude();
            double longitude = currentLocation.getLongitude();
            int displayMode = AppSession.getCoordUnit(this);
            if (displayMode == 0) {
                String latitudeLabel = latitude > 0 ? "北纬" : "南纬";
                String longitudeLabel = longitude < 0 ? "西经" : "东经";
                String coordText = new StringBuilder(latitudeLabel)
                        .append(String.format(" %.06f°", Math.abs(latitude)))
                        .append("\n")
                        .append(longitudeLabel)
                        .append(String.format(" %.06f°", Math.abs(longitude)))
                        .toString();
                dataSignText.setTextSize(25);
                dataSignText.setText(coordText);
            }
            if (displayMode == 1) {
                String latitudeLabel = latitude > 0 ? "北纬" : "南纬";
                String longitudeLabel = longitude < 0 ? "西经" : "东经";
                String coordText = new StringBuilder(latitudeLabel)
                        .append(String.format(" %s", LocationHelper.formatDms(Math.abs(latitude))))
                        .append("\n")
                        .append(longitudeLabel)
                        .append(String.format(" %s", LocationHelper.formatDms(Math.abs(longitude))))
                        .toString();
                dataSignText.setTextSize(25);
                dataSignText.setText(coordText);
            }
        }
    }

    /**
     * Writes only on page 2 and only with a response; an empty address shows lastAddress, which is
     * blank until a non-empty address has arrived.
     */
    public void showAddress() {
        if (tickCounter % 5 == 2 && responseData != null) {
            String addressText = responseData.optString("address");
            dataSignText.setTextSize(20);
            if (addressText.length() > 0) {
                lastAddress = addressText;
                dataSignText.setText(addressText);
            } else {
                dataSignText.setText(lastAddress);
            }
        }
    }

    /**
     * Shows the direction word from CompassSensor.toDirection and the azimuth rounded to whole
     * degrees, so 93.4 shows as "93°".
     */
    public void showHeading() {
        if (tickCounter % 5 == 4) {
            String headingText = String.format("%s %.0f°", CompassSensor.toDirection(azimuth), azimuth);
            dataSignText.setTextSize(40);
            dataSignText.setText(headingText);
        }
    }

	/**
	 * VIP users get a toast; everyone else gets the purchase page with a slide-in-from-bottom
	 * transition.
	 */
	public void ClickVIPAction(View view) {
		if (AppSession.isVip()) {
        	Toast.makeText(this, "您已经是会员了" , Toast.LENGTH_LONG).show();
		}
		else {
            startActivity(new Intent(this, OrderActivity.class));
			overridePendingTransition(R.anim.bpage_in_bottom, R.anim.a_out);
		}
	}

	/**
	 * Unlike ClickVIPAction this shows nothing for VIP users, so the automatic triggers from
	 * messages 5656 and showTip stay silent for them.
	 */
	public void ClickUpdateVIPAction(View view) {
		if (AppSession.isVip() == false) {
            startActivity(new Intent(this, OrderActivity.class));
			overridePendingTransition(R.anim.bpage_in_bottom, R.anim.a_out);
		}
	}

	public void ClickSettingAction(View view) {
        startActivity(new Intent(this, SettingActivity.class));
	}

	/**
	 * Checks in order for a fix, a logged-in session and no pending submission, then posts the
	 * user id and the fix's latitude, longitude and altitude to putLocationUrl.
	 * AltitudeInfoCallback receives the reply.
	 */
	public void ClickSaveMyTagAction(View view) {
		if (currentLocation != null) {
			if (AppSession.initialized) {
				if (this.canSubmit) {
					this.canSubmit = false;
					FormBody.Builder builder = CryptoUtil.SignHttpParams(this);
					// The user object is present whenever initialized is true, since syncWxUser
					// sets both together.
					builder.add("uid", "" + AppSession.getInstance().user.userId);
					builder.add("lat", "" + currentLocation.getLatitude());
					builder.add("lng", "" + currentLocation.getLongitude());
					builder.add("alt", "" + currentLocation.getAltitude());
					Request request = new Request.Builder().url(ApiEndpoints.putLocationUrl).post(builder.build()).build();
					OkHttpClient client;
					client = new OkHttpClient.Builder().
			                proxy(Proxy.NO_PROXY).
			                build();
					Call call = client.newCall(request);
					call.enqueue(new AltitudeInfoCallback(AltitudeNewActivity.this));
				}
			} else {
                startActivity(new Intent(this, WXLoginActivity.class));
			}
		} else {
			Toast.makeText(this, "请等待海拔测量完成", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Logged-in users see their saved tags; others are sent to WX login.
	 */
	public void ClickMyTagAction(View view) {
		if (AppSession.initialized) {
            startActivity(new Intent(this, MyTagActivity.class));
		} else {
            startActivity(new Intent(this, WXLoginActivity.class));
		}
	}

	/**
	 * Sends a webpage message titled with the app name to a chat session; the transaction is the
	 * current time in milliseconds, so each request gets its own id.
	 */
	public void ClickShareAction(View view) {
		WXWebpageObject webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.aldeza.app.altimeter";
		WXMediaMessage shareMessage = new WXMediaMessage(webpageObject);
		shareMessage.title = getResources().getString(R.string.app_name);
		shareMessage.description = "专业的实时高度测量仪";
		SendMessageToWX.Req request = new SendMessageToWX.Req();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = shareMessage;
		request.scene = SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(request);
	}

	/**
	 * Membership level type 9 decides whether the compass is members-only. When it is, non-VIP
	 * users get the purchase page and a toast; otherwise the compass opens once a fix exists,
	 * receiving it through ApiEndpoints.location.
	 */
	public void ClickCompassAction(View view) {
		SplashAdManager splashAdManager = SplashAdManager.getInstance();
		VipLevel vipLevel = AppSession.getInstance().getVipByType(9);
		if (vipLevel.vip) {
			if (AppSession.isVip()) {
				if (currentLocation != null) {
                    Intent intent = new Intent(this, CompassNewActivity.class);
					ApiEndpoints.location = currentLocation;
					startActivity(intent);
				} else {
					Toast.makeText(this, "请等待海拔获取成功", Toast.LENGTH_LONG).show();
				}
			}
			else {
				ClickVIPAction(compassLayout);
				Toast.makeText(this, "高精度指南针需要VIP会员", Toast.LENGTH_LONG).show();
			}
		}
		else {
			if (currentLocation != null) {
                Intent intent = new Intent(this, CompassNewActivity.class);
				ApiEndpoints.location = currentLocation;
				startActivity(intent);
			} else {
				Toast.makeText(this, "请等待海拔获取成功", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Membership level type 7 decides whether the altitude camera is members-only; allowed users
	 * go on to the fix and permission checks in openCameraOrRequest.
	 */
	public void ClickTakePhotoAction(View view) {
		SplashAdManager splashAdManager = SplashAdManager.getInstance();
		VipLevel vipLevel = AppSession.getInstance().getVipByType(7);
		if (vipLevel.vip) {
			if (AppSession.isVip()) {
				openCameraOrRequest();
			}
			else {
				ClickVIPAction(compassLayout);
				Toast.makeText(this, "海拔相机需要VIP会员", Toast.LENGTH_LONG).show();
			}
		}
		else {
			openCameraOrRequest();
		}
	}
	
	/**
	 * The order matters: updateAltitudeDisplay first writes the numbers and shows the views, then,
	 * for non-VIP users when showTip is set, the response's tip replaces the altitude and the side
	 * views are hidden. Finally, the current info page is redrawn.
	 */
	public void refreshAltitudeViews() {
        updateAltitudeDisplay();
        try {
            if (responseData != null) {
                String altText = responseData.optString("tip");
                boolean shouldShowTip = responseData.optBoolean("showTip");
                if (AppSession.isVip() == false && shouldShowTip == true) {
                    altitudeText.setText(altText);
                    altitudeText.setTextSize(40);
                    altitudeTipText.setVisibility(View.INVISIBLE);
                    accuracyText.setVisibility(View.INVISIBLE);
                    speedText.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showCoordinates();
        showAddress();
    }

	@Override
	public void onDisagree() {
		// The process exits 3000 ms later on the Timer thread.
		Toast.makeText(this,"3秒后将退出应用程序",Toast.LENGTH_SHORT).show();
		final Timer timer=new Timer();
		timer.schedule(new TimerTask()
		{
		@Override
		public void run()
		{
			System.exit(0);
			timer.cancel();
		}

		},3000);
	}

	@Override
	public void onAgree() {
		// Consent is stored under AGREEN_PRICY before the SDKs are initialised, then the OAID is
		// fetched and message 301 follows 3 s later to run the user sync.
		SharedPreferences sharedPreferences = getSharedPreferences("ALTIMETER_DATA",MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("AGREEN_PRICY", true);
		editor.commit();
		
		GPSApplication.instance.initSdks();
		fetchOaid();
        handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
		        handler.sendEmptyMessage(301);
			}
		}, 3000);
	}

	/**
	 * HtmlActivity page index 1 is the service agreement and index 2 is the privacy policy.
	 */
	@Override
	public void onUserAgreementClick() {
        Intent intent = new Intent(this,HtmlActivity.class);
		intent.putExtra("index", 1);
        startActivity(intent);
	}

	@Override
	public void onPrivacyClick() {
        Intent intent = new Intent(this,HtmlActivity.class);
		intent.putExtra("index", 2);
        startActivity(intent);
	}
}
