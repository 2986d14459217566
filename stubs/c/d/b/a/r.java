// Stand-in for the ad SDK's ad native (c.d.b.a.r), the loader of ads: every load answers at once,
// without network, with a plain blank ad for the slot's code id, or an error for an empty code id.
package c.d.b.a;

import android.content.Context;
import android.view.View;

import app.ad.listener.AdListener;
import app.sdk.ads.splash.AdLoader;

public class r {
    public static final int ERROR_NO_CODE = -1;

    public final Context context;

    public r(Context context) {
        this.context = context;
    }

    /** Splash load listener: a is the failure, b the loaded splash ad. */
    public interface a_2 {
        default void a(int code, String message) {
        }

        default void b(AdLoader ad) {
        }
    }

    /** Banner (express ad) load listener: a is the failure, b the loaded ad. */
    public interface f_2 {
        void a(int code, String message);

        default void b(f0 ad) {
        }
    }

    public void loadSplashAd(b_2 slot, a_2 listener, int timeout) {
        if (slot.a == null || slot.a.isEmpty()) {
            listener.a(ERROR_NO_CODE, "empty code id");
            return;
        }
        listener.b(new AdLoader(slot.a, new View(context)));
    }

    public void loadFullScreenVideoAd(b_2 slot, AdListener listener) {
        if (slot.a == null || slot.a.isEmpty()) {
            listener.onError(ERROR_NO_CODE, "empty code id");
            return;
        }
        listener.onFullScreenVideoAdLoad(new FullScreenVideoAd(slot.a));
    }

    public void loadBannerExpressAd(b_2 slot, f_2 listener) {
        if (slot.a == null || slot.a.isEmpty()) {
            listener.a(ERROR_NO_CODE, "empty code id");
            return;
        }
        // A plain view of the size the slot asks for, in dp.
        View banner = new View(context);
        float density = context.getResources().getDisplayMetrics().density;
        banner.setLayoutParams(new android.view.ViewGroup.LayoutParams((int) (slot.d * density), (int) (slot.e * density)));
        listener.b(new f0(slot.a, banner));
    }
}
