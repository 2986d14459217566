// Stand-in for the ad SDK's full-screen video load listener (app.ad.listener.AdListener).
package app.ad.listener;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public interface AdListener {
    void onError(int code, String message);

    void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
}
