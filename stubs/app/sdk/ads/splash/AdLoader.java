// Stand-in for the ad SDK's loaded splash ad, TTSplashAd (app.sdk.ads.splash.AdLoader; the first
// commit also names it app.ad.AdLoader): a plain blank view; once its listener is set, the ad
// ends after a 5 s countdown, or at once when the view is tapped (skip).
package app.sdk.ads.splash;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdLoader {
    public static final long COUNTDOWN_MS = 5000;

    /** The code id the ad was loaded for. */
    public final String codeId;
    public final View splashView;
    public LoadCallback listener;
    public boolean ended;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public interface LoadCallback {
        void onSplashAdClose();
    }

    public AdLoader(String codeId, View splashView) {
        this.codeId = codeId;
        this.splashView = splashView;
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashAdListener(LoadCallback listener) {
        this.listener = listener;
        splashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                end();
            }
        }, COUNTDOWN_MS);
    }

    public void end() {
        if (ended) {
            return;
        }
        ended = true;
        handler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.onSplashAdClose();
        }
    }
}
