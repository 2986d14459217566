package app.bootstrap;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import com.aldeza.app.altimeter.GPSApplication;

/**
 * No methods are defined here; all behaviour comes from TTAdSdk.InitCallback.
 */
public class ConfigListener implements TTAdSdk.InitCallback {
    public ConfigListener(GPSApplication application) {
    }
}
