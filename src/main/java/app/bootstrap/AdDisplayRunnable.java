/*
 * Runs on the main thread to put the activity's loaded banner ad into bannerContainer, show that
 * container and, if contentScroll exists, schedule a ScrollToRunnable. When the ad, its express
 * view or the container is missing, the container is hidden instead.
 */
package app.bootstrap;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import com.aldeza.app.altimeter.BaseActivity;

public class AdDisplayRunnable implements Runnable {
    public final ActivityLogCallback logCallback;

    public AdDisplayRunnable(ActivityLogCallback logCallback) {
        this.logCallback = logCallback;
    }

    @Override
    public void run() {
        // The ad is read from the activity when this runs, not when it was posted, so the latest
        // value of bannerAd is the one shown.
        TTNativeExpressAd bannerAd = logCallback.activity.bannerAd;
        BaseActivity connectActivity = logCallback.activity;
        if (null != bannerAd) {
            View expressAdView = bannerAd.getExpressAdView();
            if (expressAdView != null) {
                FrameLayout container = connectActivity.bannerContainer;
                if (null != container) {
                    // Old views are removed first, so repeated loads leave only one banner in the
                    // container.
                    container.removeAllViews();
                    container.addView(expressAdView);
                    connectActivity.bannerContainer.setVisibility(View.VISIBLE);
                    if (null != connectActivity.contentScroll) {
                        // The scroll target is the screen width in dp multiplied by
                        // adConfig.bannerHeight, applied 2 seconds later.
                        int targetY = (int) (app.util.CryptoUtil.getScreenWidthDp(connectActivity) * connectActivity.adConfig.bannerHeight);
                        connectActivity.contentScroll.postDelayed(new ScrollToRunnable(connectActivity, targetY), 2000);
                    }
                    return;
                }
            }
            // Reached when the express view or the container is null. The area is hidden so no
            // empty banner space remains.
            if (null != connectActivity.bannerContainer) {
                connectActivity.bannerContainer.setVisibility(View.GONE);
            }
        } else {
            connectActivity.bannerContainer.setVisibility(View.GONE);
        }
    }
}
