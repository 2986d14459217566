/*
 * Handles the bm(int) callback of a TTNativePageActivity by leaving the native page one of two
 * ways and then finishing the activity. If the launching intent does not ask to replace the
 * dialog, or the callback held in the static TTNativePageActivity.I is gone, it opens
 * TTVideoWebPageActivity or TTWebPageActivity with the same extras. Otherwise it hands control
 * back to that callback and clears the static reference. The int argument and the bm(View)
 * callback are ignored.
 */
package app.ui.activity;

import android.content.Intent;
import android.view.View;

import com.lorradex.gbp.hk;
import com.lorradex.kri.au;
import com.lorradex.kri.qu;
import com.lorradex.mp.ra;
import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;

import java.lang.ref.WeakReference;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 1923})
public class NativePageNavigator implements com.lorradex.te.bm {
    public final TTNativePageActivity activity;

    public NativePageNavigator(TTNativePageActivity activityInstance) {
        this.activity = activityInstance;
    }

    @Override
    public void bm(View view) {
    }

    @Override
    public void bm(int value) {
        Intent intent = this.activity.getIntent();
        if (intent != null) {
            WeakReference<hk> clickItemCallbackRef = TTNativePageActivity.I;
            // Without a live replacement callback, fall back to opening the web page
            if (!intent.getBooleanExtra("is_replace_dialog", false)
                    || clickItemCallbackRef == null || clickItemCallbackRef.get() == null) {
                // The video page is chosen only when both ra.s and e_2.j accept nh_2; every other
                // case opens TTWebPageActivity.
                Intent newIntent = ra.s(
                        this.activity.nh_2)
                        ? (com.lorradex.gc.e_2.j(
                                this.activity.nh_2) ? new Intent(
                                        this.activity, TTVideoWebPageActivity.class)
                                : new Intent(
                                        this.activity, TTWebPageActivity.class))
                        : new Intent(
                                this.activity, TTWebPageActivity.class);
                // Copies every extra of the current intent so the new page receives the same data.
                newIntent.putExtras(intent);
                try {
                    qu.bm(this.activity.g, newIntent, null);
                } catch (Throwable e) {
                    au.qu("TTNativePageActivity", e);
                }
            } else {
                // The callback first gets false, then the e_2.np value for nh_2 with false.
                TTNativePageActivity.I.get().bm(false);
                TTNativePageActivity.I.get().bm(
                        com.lorradex.gc.e_2.np(this.activity.nh_2), false);
                // After the static reference is cleared, a later call on any instance takes the
                // web page branch.
                TTNativePageActivity.I = null;
            }
            // Both branches reach this line, but it is skipped when the activity has no intent.
            this.activity.finish();
        }
    }
}
