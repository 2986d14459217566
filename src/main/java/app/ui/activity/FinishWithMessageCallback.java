/*
 * Reports an outcome for the page key through f_2.bm, adding the message string when one is given,
 * and finishes the activity in both cases.
 */
package app.ui.activity;

import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 1485})
public class FinishWithMessageCallback extends com.lorradex.kt.f_2 {
    public final TTDelegateActivity activity;
    public final String pageKey;

    public FinishWithMessageCallback(TTDelegateActivity activityInstance, String tmpKey) {
        this.activity = activityInstance;
        this.pageKey = tmpKey;
    }

    @Override
    public void bm() {
        com.lorradex.gc.f_2.bm(this.pageKey);
        this.activity.finish();
    }

    // The message is passed on as received, with no null check here.
    @Override
    public void bm(String msg) {
        com.lorradex.gc.f_2.bm(this.pageKey, msg);
        this.activity.finish();
    }
}
