package com.aldeza.app.altimeter;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import app.data.AppConfig;
import app.data.AppSession;
import app.data.UserInfo;

import c.d.b.a.f0;

/**
 * Base of the app's screens: the session's config and user, and the banner ad that a screen shows
 * in its container through loadBannerAd.
 */
public class BaseActivity extends AppCompatActivity {
    public AppConfig adConfig;
    public UserInfo userInfo;
    public f0 bannerAd;
    public FrameLayout bannerContainer;
    public ScrollView contentScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adConfig = AppSession.getInstance().config;
        userInfo = AppSession.getInstance().user;
    }

    @Override
    protected void onResume() {
        super.onResume();
        userInfo = AppSession.getInstance().user;
    }

    public void loadBannerAd(FrameLayout container) {
        bannerContainer = container;
    }
}
