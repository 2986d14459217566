package app.altitude;

import android.content.Context;
import android.util.DisplayMetrics;

import app.data.AppConfig;

import app.sdk.ads.splash.AdLoader;
import app.util.CryptoUtil;
import c.d.b.a.r;
import c.d.b.a.s;

import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.aldeza.app.altimeter.GPSApplication;

public class SplashAdManager {
    public static SplashAdManager instance;
    public AdLoader adLoader;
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

    /**
     * Requests a splash ad sized to the full screen in dp; any failure is only logged.
     */
    public void loadSplashAd() {
        try {
            Context context = GPSApplication.instance;

            float expressViewAcceptedWidth = CryptoUtil.getScreenWidthDp(context);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Converts the screen height in pixels to dp to match the width.
            float expressViewAcceptedHeight = dm.heightPixels / dm.density;

            // 创建广告加载器
            r adLoader = s.b().createAdNative(context);

            c.d.b.a.b_2 info = new c.d.b.a.b_2(null);

            // 赋值
            info.a = config.launchCode;
            info.f = 1;
            info.g = true;
            info.h = false;
            info.i = false;
            info.b = 640;
            info.c_4 = 320;
            info.d = expressViewAcceptedWidth;
            info.e = expressViewAcceptedHeight;
            info.j = null;
            info.k = "defaultUser";
            info.l = 2;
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
            info.x = TTAdLoadType.PRELOAD;
            info.A = null;
            info.z = 0;
            info.y = null;

            // The ad load gets a 3500 ms timeout; the loaded ad is kept for LoadAdsActivity.
            adLoader.loadSplashAd(info, new r.a_2() {
                @Override
                public void b(AdLoader ad) {
                    SplashAdManager.this.adLoader = ad;
                }
            }, 3500);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
