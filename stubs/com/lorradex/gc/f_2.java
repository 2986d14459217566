// Stand-in for the ad SDK's page-result reports (done, or done with a message); there is no SDK
// service to report to here, so they are only logged.
package com.lorradex.gc;

import android.util.Log;

public class f_2 {
    public static void bm(String pageKey) {
        Log.d("AdPage", "done " + pageKey);
    }

    public static void bm(String pageKey, String message) {
        Log.d("AdPage", "done " + pageKey + ": " + message);
    }
}
