/*
 * Shows a launch ad held by the SplashAdManager singleton. The screen closes at once when launch
 * ads are off in the session config, when the user is a VIP, when no loader or splash view is
 * ready, or when setup throws. When the view is shown, LoadAdsListener receives this activity to
 * react to ad events, and finishHandler lets any message close the screen. Each time the activity
 * is destroyed it asks SplashAdManager to load the next splash ad.
 */
package com.aldeza.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.data.AppConfig;
import app.data.AppSession;
import app.activity.listeners.LoadAdsListener;
import app.altitude.SplashAdManager;
import app.sdk.ads.splash.AdLoader;

import com.aldeza.app.altimeter.R;

public class LoadAdsActivity extends AppCompatActivity {
    public FrameLayout adContainer;
    public AppConfig adConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadads);

        adContainer = findViewById(R.id.load_ctv);

        adConfig = AppSession.getInstance().config;

        if (adConfig.showLaunch) {
            if (AppSession.isVip()) {
                finish();
            } else {
                try {
                    SplashAdManager adManager = SplashAdManager.getInstance();
                    AdLoader adLoader = adManager.getAdLoader();
                    if (adLoader != null) {
                        View adView = adLoader.getSplashView();
                        // isFinishing keeps the ad off a screen that is already closing;
                        // removeAllViews leaves exactly one ad view in the container.
                        if (adView != null && adContainer != null && !isFinishing()) {
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                            adLoader.setSplashAdListener(new LoadAdsListener(LoadAdsActivity.this));
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }
        } else {
            finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after every exit path, including the early finish() calls, so a new ad is requested
        // even when none was shown.
        SplashAdManager.getInstance().loadSplashAd();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Any message finishes the activity; its what code is not checked.
     */
    public Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            finish();
        }
    };
}
