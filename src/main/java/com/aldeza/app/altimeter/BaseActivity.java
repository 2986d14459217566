package com.aldeza.app.altimeter;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import app.bootstrap.ActivityLogCallback;
import app.data.AppConfig;
import app.data.AppSession;
import app.data.UserInfo;
import app.util.CryptoUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * Base of the app's screens: the session's config and user, and the banner ad that a screen shows
 * in its container through loadBannerAd.
 */
public class BaseActivity extends AppCompatActivity {
    public AppConfig adConfig;
    public UserInfo userInfo;
    public TTNativeExpressAd bannerAd;
    public FrameLayout bannerContainer;
    public ScrollView contentScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config is read once per screen; later changes in AppSession are not seen by this
        // screen.
        adConfig = AppSession.getInstance().config;
        userInfo = AppSession.getInstance().user;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is read again on every resume, so a change of user made on another screen is
        // seen on return.
        userInfo = AppSession.getInstance().user;
    }

    /**
     * Non-VIP users get a banner with the config's bannerCode when the config shows banners; it
     * arrives through ActivityLogCallback. Otherwise the container is hidden.
     */
    public void loadBannerAd(FrameLayout container) {
        bannerContainer = container;
        // VIP status is asked of AppSession at call time, not taken from userInfo.
        if (adConfig.showBanner && !AppSession.isVip()) {
            AdSlot slot = new AdSlot(null);
            slot.codeId = adConfig.bannerCode;
            slot.adCount = 1;
            // The accepted width is the whole screen in dp; the height is the config's
            // bannerHeight.
            slot.expressViewAcceptedWidth = CryptoUtil.getScreenWidthDp(this);
            slot.expressViewAcceptedHeight = (float) adConfig.bannerHeight;
            TTAdSdk.getAdManager().createAdNative(this).loadBannerExpressAd(slot, new ActivityLogCallback(this));
        } else {
            container.setVisibility(View.GONE);
        }
    }
}
