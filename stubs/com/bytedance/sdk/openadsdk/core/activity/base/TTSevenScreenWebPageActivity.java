// Stand-in for the ad SDK's slide-up web landing page: a plain Activity with the flags, positions,
// views and gesture detectors its handlers use. o: entry animation done; q: a slide under way.
package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.View;

public class TTSevenScreenWebPageActivity extends Activity {
    public final Context g = this;
    public boolean o, q, p, P, U, V, W;
    public float G, H, S, T, t;
    public long R;
    public int progress;
    public View C;
    public BottomHint Q;
    public GestureDetector I, J;

    // Starts the slide to the full page; here it only marks the slide as under way.
    public static void r(TTSevenScreenWebPageActivity activity) {
        activity.q = true;
    }

    public static void q(TTSevenScreenWebPageActivity activity, int progress) {
        activity.progress = progress;
    }

    // Where the page is now.
    public float A() {
        return C == null ? 0f : C.getTranslationY();
    }

    public static class BottomHint extends View {
        public BottomHint(Context context) {
            super(context);
        }

        public void bm() {
            setVisibility(View.GONE);
        }
    }
}
