// Stand-in for the ad SDK's delegate activity (hosts the download-app dialogs): a plain Activity
// with the dialogs the handlers use; g() and k() open a detail page of the app, here they only record
// what was asked.
package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.app.AlertDialog;

public class TTDelegateActivity extends Activity {
    public AlertDialog e;
    public AlertDialog h;
    public String openedUrl;
    public int openedMode;
    public String openedKey;

    public static void q(String appName, String appVersion, String developer) {
    }

    public void g(String url, String pageKey, int mode, boolean fromDialog, AlertDialog dialog) {
        openedUrl = url;
        openedMode = mode;
    }

    public void k(String requestKey, String pageKey, boolean fromDialog, AlertDialog dialog) {
        openedKey = requestKey;
    }
}
