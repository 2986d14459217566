// Stand-in for the ad SDK's download-dialog event reports (closed, cancelled); there is no SDK
// service to report to here, so they are only logged.
package com.lorradex.gc;

import android.util.Log;

public class g_2 {
    public static void qu(String pageKey) {
        Log.d("AdDialog", "closed " + pageKey);
    }

    public static void hk(String pageKey) {
        Log.d("AdDialog", "cancelled " + pageKey);
    }
}
