/*
 * Finishes the TTDelegateActivity as soon as its dialog sends the bm callback.
 */
package app.ui.activity;

import android.app.Dialog;

import com.lorradex.gtf.fn;
import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 1487})
public class FinishOnDialogListener implements fn.bm {
    public final TTDelegateActivity activity;

    public FinishOnDialogListener(TTDelegateActivity activityInstance) {
        this.activity = activityInstance;
    }

    @Override
    public void bm(Dialog dialog) {
        this.activity.finish();
    }
}
