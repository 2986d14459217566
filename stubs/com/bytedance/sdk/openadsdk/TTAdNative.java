// Stand-in for the ad SDK's ad native, TTAdNative, the loader of ads: every load answers at once,
// without network, with a plain blank ad for the slot's code id, or an error for an empty code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import app.ad.listener.AdListener;
import app.sdk.ads.splash.AdLoader;

public class TTAdNative {
    public static final int ERROR_NO_CODE = -1;

    public final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    /** Splash load listener: onError is the failure, onSplashAdLoad the loaded splash ad. */
    public interface SplashAdListener {
        default void onError(int code, String message) {
        }

        default void onSplashAdLoad(AdLoader ad) {
        }
    }

    /** Banner (express ad) load listener: onError is the failure, onNativeExpressAdLoad the loaded ad. */
    public interface NativeExpressAdListener {
        void onError(int code, String message);

        /**
         * Gets one ad here; the SDK hands this callback a list of ads.
         */
        default void onNativeExpressAdLoad(TTNativeExpressAd ad) {
        }
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        if (slot.codeId == null || slot.codeId.isEmpty()) {
            listener.onError(ERROR_NO_CODE, "empty code id");
            return;
        }
        listener.onSplashAdLoad(new AdLoader(slot.codeId, new View(context)));
    }

    public void loadFullScreenVideoAd(AdSlot slot, AdListener listener) {
        if (slot.codeId == null || slot.codeId.isEmpty()) {
            listener.onError(ERROR_NO_CODE, "empty code id");
            return;
        }
        listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot.codeId));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (slot.codeId == null || slot.codeId.isEmpty()) {
            listener.onError(ERROR_NO_CODE, "empty code id");
            return;
        }
        // A plain view of the size the slot asks for, in dp.
        View banner = new View(context);
        float density = context.getResources().getDisplayMetrics().density;
        banner.setLayoutParams(new android.view.ViewGroup.LayoutParams((int) (slot.expressViewAcceptedWidth * density), (int) (slot.expressViewAcceptedHeight * density)));
        listener.onNativeExpressAdLoad(new TTNativeExpressAd(slot.codeId, banner));
    }
}
