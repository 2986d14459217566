/*
 * Answers the dialog's bm callback by dismissing the activity's e dialog and then finishing the
 * activity.
 */
package app.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;

import com.lorradex.gtf.hk;
import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 1247})
public class ConfirmDialogListener implements hk.bm {
    public final TTDelegateActivity activity;

    public ConfirmDialogListener(TTDelegateActivity activityInstance) {
        this.activity = activityInstance;
    }

    @Override
    public void bm(Dialog dialog) {
        // Both steps depend on e: when it is null nothing happens and the activity stays open.
        AlertDialog tmpDialog = this.activity.e;
        if (tmpDialog != null) {
            tmpDialog.dismiss();
            this.activity.finish();
        }
    }
}
