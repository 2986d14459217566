/*
 * Handles a TTDelegateActivity dialog's buttons like ActionDialogListener does, but hides no
 * dialog afterwards. bm and s report the page key through g_2 and finish the activity. f, g and hk
 * pass a value from the cached action info to activity.g with codes 3, 1 and 2, and qu hands the
 * request key to activity.k. The three extra strings are kept, and f passes them to the static
 * TTDelegateActivity.q before anything else.
 */
package app.ui.activity;

import android.app.Dialog;

import com.lorradex.gbp.by;
import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 580})
public class ExtraDialogListener implements com.lorradex.gtf.s.bm {
    public final TTDelegateActivity activity;
    public final String extraOne;
    public final String extraThree;
    public final String extraTwo;
    public final String pageKey;
    public final String requestKey;
    // Filled lazily from by.bm(requestKey) by f, g or hk. A null result leaves it null, so the
    // next press retries the lookup.
    public com.lorradex.mp.f_2 actionInfo;

    public ExtraDialogListener(TTDelegateActivity activityInstance, String pageKey,
            String requestKey, String extraOne, String extraTwo, String extraThree) {
        this.activity = activityInstance;
        this.pageKey = pageKey;
        this.requestKey = requestKey;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
        this.extraThree = extraThree;
        this.actionInfo = null;
    }

    @Override
    public void bm(Dialog dialog) {
        com.lorradex.gc.g_2.qu(this.pageKey);
        this.activity.finish();
    }

    @Override
    public void f(Dialog dialog) {
        // This call runs even when the action info cannot be found, because it comes before the
        // lookup and the early return.
        TTDelegateActivity.q(this.extraOne, this.extraTwo, this.extraThree);
        if (this.actionInfo == null) {
            this.actionInfo = by.bm(this.requestKey);
        }
        if (this.actionInfo == null) {
            return;
        }
        // Passes null as the last argument, where ActionDialogListener passes the activity's h
        // dialog.
        this.activity.g(this.actionInfo.fn(), this.pageKey, 3, false, null);
    }

    @Override
    public void g(Dialog dialog) {
        if (this.actionInfo == null) {
            this.actionInfo = by.bm(this.requestKey);
        }
        if (this.actionInfo == null) {
            return;
        }
        this.activity.g(this.actionInfo.lu(),
                this.pageKey, 1, false, null);
    }

    @Override
    public void hk(Dialog dialog) {
        if (this.actionInfo == null) {
            this.actionInfo = by.bm(this.requestKey);
        }
        if (this.actionInfo != null) {
            this.activity.g(this.actionInfo.by(),
                    this.pageKey, 2, false, null);
        }
    }

    @Override
    public void qu(Dialog dialog) {
        this.activity.k(this.requestKey, this.pageKey, false, null);
    }

    @Override
    public void s(Dialog dialog) {
        com.lorradex.gc.g_2.hk(this.pageKey);
        this.activity.finish();
    }
}
