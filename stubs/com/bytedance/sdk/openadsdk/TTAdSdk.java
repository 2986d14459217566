// Stand-in for the ad SDK's entry, TTAdSdk (here also its ad manager): init with the app's
// controller and init callback, and the ad natives that load ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static TTAdSdk instance;
    public static boolean initialized;
    public static TTCustomController controller;

    /** Init callback: success, or fail with a code and message. */
    public interface InitCallback {
        default void success() {
        }

        default void fail(int code, String message) {
        }
    }

    public static TTAdSdk getAdManager() {
        if (instance == null) {
            instance = new TTAdSdk();
        }
        return instance;
    }

    public static void init(Context context, TTCustomController customController, InitCallback listener) {
        controller = customController;
        // Never calls fail, which the SDK calls on failure.
        initialized = true;
        listener.success();
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
