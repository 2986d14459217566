package com.aldeza.app.altimeter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import app.bootstrap.ApplicationBootstrap;
import app.bootstrap.ConfigListener;
import app.bootstrap.DatabaseOpenListener;
import app.bootstrap.ParamSorter;
import app.bootstrap.UpdateErrorListener;
import app.data.AppSession;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import com.aldeza.app.activity.LoadAdsActivity;
import com.umeng.commonsdk.UMConfigure;
import com.xuexiang.xupdate.XUpdate;

import org.xutils.DbManager;

/**
 * The app's Application: keeps the instance for code without a Context and starts the SDKs once
 * the user has agreed to the privacy policy. Coming back to the foreground opens the splash ad
 * screen (LoadAdsActivity).
 */
public class GPSApplication extends Application {
    public static GPSApplication instance;
    public DbManager db;
    /**
     * Activities between onStart and onStop; 0 means the app is in the background.
     */
    public int startedActivities;
    public boolean inBackground;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first, so code without a Context can reach the app for everything that
        // follows.
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment tests the count before this start. Only the first visible
                // screen after a stay in the background qualifies, and inBackground starts false,
                // so a cold launch never opens the splash from here.
                if (startedActivities++ == 0 && inBackground) {
                    inBackground = false;
                    // When the splash screen is itself the one coming forward, it is not opened a
                    // second time.
                    if (!(activity instanceof LoadAdsActivity)) {
                        activity.startActivity(new Intent(activity, LoadAdsActivity.class));
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // A screen rotating stops and starts again without leaving the foreground.
                if (--startedActivities == 0 && !activity.isChangingConfigurations()) {
                    inBackground = true;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // With consent saved on an earlier start, the SDKs start at once.
        if (AppSession.isPrivacyAgreed(this)) {
            initSdks();
        }
    }

    /**
     * This starts the ad SDK, analytics, the database and the update checker, in that order. db
     * stays null until it runs.
     */
    public void initSdks() {
        TTAdSdk.init(this, new ApplicationBootstrap(this), new ConfigListener(this));
        UMConfigure.init(this, "", getString(R.string.app_channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        db = DbManager.open(this, "altimeter.db", new DatabaseOpenListener(this));
        XUpdate.get().setIUpdateHttpService(new ParamSorter()).setOnUpdateFailureListener(new UpdateErrorListener(this)).init(this);
    }
}
