// Stand-in for the ad SDK's native landing page: a plain Activity with the ad, the mute flag and
// the video player the handlers use; I is the replacement click callback.
package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.content.Context;

import com.lorradex.gbp.hk;
import com.lorradex.mp.ra;

import java.lang.ref.WeakReference;

public class TTNativePageActivity extends Activity {
    public static WeakReference<hk> I;
    public final Context g = this;
    public final VideoPlayer o = new VideoPlayer();
    public boolean q;
    public ra nh_2;

    public static class VideoPlayer {
        public boolean muted;

        public void s(boolean mute) {
            muted = mute;
        }
    }
}
