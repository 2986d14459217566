package com.aldeza.app.altimeter;

import android.app.Application;

/**
 * The app's Application: keeps the instance for code without a Context and starts the SDKs once
 * the user has agreed to the privacy policy.
 */
public class GPSApplication extends Application {
    public static GPSApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void initSdks() {
    }
}
