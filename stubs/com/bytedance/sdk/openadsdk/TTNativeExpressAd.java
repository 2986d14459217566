// Stand-in for the ad SDK's express (banner) ad, TTNativeExpressAd: a loaded ad holding a plain
// blank view.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTNativeExpressAd {
    /** The code id the ad was loaded for. */
    public final String codeId;
    public final View expressAdView;

    public TTNativeExpressAd(String codeId, View expressAdView) {
        this.codeId = codeId;
        this.expressAdView = expressAdView;
    }

    public View getExpressAdView() {
        return expressAdView;
    }
}
