/*
 * Keeps one lazily created manager that asks the TTAdSdk ad SDK for a single splash ad and stores
 * the loaded AdLoader. config must be assigned before loadSplashAd, because its launchCode becomes
 * the slot code. The express view size is the screen size in dp. Loading is asynchronous, so
 * getAdLoader returns null until onSplashAdLoad fires, and any exception during setup is only
 * printed.
 */
package app.altitude;

import android.content.Context;
import android.util.DisplayMetrics;

import app.data.AppConfig;

import app.sdk.ads.splash.AdLoader;
import app.util.CryptoUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.aldeza.app.altimeter.GPSApplication;

public class SplashAdManager {
    public static SplashAdManager instance;
    public AdLoader adLoader;
    /**
     * loadSplashAd reads this static field; if it is null, reading launchCode throws and the catch
     * below absorbs it.
     */
    public static AppConfig config;

    public static SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    /**
     * The last loaded splash ad, or null when none has loaded.
     */
    public AdLoader getAdLoader() {
        return adLoader;
    }

    public void loadSplashAd() {
        try {
            Context context = GPSApplication.instance;

            // The width comes from CryptoUtil, and the height converts pixels to dp. Example: 2340
            // px at density 3.0 gives 780 dp.
            float expressViewAcceptedWidth = CryptoUtil.getScreenWidthDp(context);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float expressViewAcceptedHeight = dm.heightPixels / dm.density;

            // 创建广告加载器
            TTAdNative adLoader = TTAdSdk.getAdManager().createAdNative(context);

            AdSlot info = new AdSlot(null);

            // 赋值
            info.codeId = config.launchCode;
            // Only one ad is requested, which fits the single adLoader field filled below.
            info.adCount = 1;
            info.g = true;
            info.h = false;
            info.i = false;
            info.imgAcceptedWidth = 640;
            info.imgAcceptedHeight = 320;
            info.expressViewAcceptedWidth = expressViewAcceptedWidth;
            info.expressViewAcceptedHeight = expressViewAcceptedHeight;
            info.j = null;
            info.userID = "defaultUser";
            info.orientation = 2;
            info.n = 0;
            info.o = true;
            info.p = null;
            info.q = 0;
            info.r = null;
            info.t = null;
            info.u = null;
            info.v = null;
            info.m = 0;
            info.s = null;
            info.w = null;
            info.adLoadType = TTAdLoadType.PRELOAD;
            info.A = null;
            info.z = 0;
            info.y = null;

            // The ad load gets a 3500 ms timeout; the loaded ad is kept for LoadAdsActivity.
            adLoader.loadSplashAd(info, new TTAdNative.SplashAdListener() {
                @Override
                public void onSplashAdLoad(AdLoader ad) {
                    // Each successful load replaces the stored ad, so getAdLoader returns the
                    // newest one.
                    SplashAdManager.this.adLoader = ad;
                }
            }, 3500);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
