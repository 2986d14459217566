// Stand-in for the ad SDK's full-screen video ad, TTFullScreenVideoAd: a loaded ad that shows a
// plain blank full-screen dialog over the activity; a tap closes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class TTFullScreenVideoAd {
    /** The code id the ad was loaded for. */
    public final String codeId;
    public Dialog dialog;

    public TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    /**
     * Plays no video and reports no close, unlike the SDK.
     */
    public void showFullScreenVideoAd(Activity activity) {
        if (activity.isFinishing() || isShowing()) {
            return;
        }
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View content = new View(activity);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(content);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
