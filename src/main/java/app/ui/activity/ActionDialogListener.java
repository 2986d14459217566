/*
 * Routes a TTDelegateActivity dialog's buttons back to that activity. Two callbacks report the
 * page key through g_2 and finish the activity. Three others forward a value to the activity's g
 * or k method and then hide its h dialog if there is one; that value comes from lazily loaded
 * action info or is the request key. The action info is looked up from the request key on first
 * need and then reused.
 */
package app.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;

import com.lorradex.gbp.by;
import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 579})
public class ActionDialogListener implements com.lorradex.gtf.j.bm {
    public final TTDelegateActivity activity;
    public final String pageKey;
    public final String requestKey;
    // Starts null and is filled by by.bm(requestKey) on first use. If the lookup returns null it
    // stays null, and the next press tries the lookup again.
    public com.lorradex.mp.f_2 actionInfo;

    // The three extra strings are accepted but not stored.
    public ActionDialogListener(TTDelegateActivity activityInstance, String pageKey,
            String requestKey, String extraOne, String extraTwo, String extraThree) {
        this.activity = activityInstance;
        this.pageKey = pageKey;
        this.requestKey = requestKey;
        this.actionInfo = null;
    }

    @Override
    public void bm(Dialog dialog) {
        com.lorradex.gc.g_2.qu(pageKey);
        this.activity.finish();
    }

    @Override
    public void hk(Dialog dialog) {
        if (this.actionInfo == null) {
            this.actionInfo = by.bm(this.requestKey);
        }
        if (this.actionInfo != null) {
            // Passes code 2 as the third argument; bm() makes the same call with lu() and code 1.
            this.activity.g(this.actionInfo.by(), this.pageKey, 2, false, this.activity.h);
        }
        // Reading h into a local means the null check and hide() act on the same reference.
        AlertDialog tmpDialog = this.activity.h;
        if (tmpDialog != null) {
            tmpDialog.hide();
        }
    }

    @Override
    public void qu(Dialog dialog) {
        this.activity.k(this.requestKey, this.pageKey, false, this.activity.h);
        AlertDialog tmpDialog = this.activity.h;
        if (tmpDialog != null) {
            tmpDialog.hide();
        }
    }

    @Override
    public void s(Dialog dialog) {
        com.lorradex.gc.g_2.hk(this.pageKey);
        this.activity.finish();
    }

    @Override
    public void bm() {
        if (this.actionInfo == null) {
            this.actionInfo = by.bm(this.requestKey);
        }
        if (this.actionInfo != null) {
            this.activity.g(this.actionInfo.lu(), this.pageKey, 1, false, this.activity.h);
        }
        AlertDialog tmpDialog = this.activity.h;
        if (tmpDialog != null) {
            tmpDialog.hide();
        }
    }
}
