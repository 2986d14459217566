/*
 * Finishes the TTDelegateActivity whenever the dialog is dismissed, whether that comes from a
 * button, a back press or a dismiss() call.
 */
package app.ui.activity;

import android.content.DialogInterface;

import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 581})
public class DismissFinishListener implements DialogInterface.OnDismissListener {
    public final TTDelegateActivity activity;

    public DismissFinishListener(TTDelegateActivity activityInstance) {
        this.activity = activityInstance;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
