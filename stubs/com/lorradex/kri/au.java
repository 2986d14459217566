// Stand-in for the ad SDK's logger.
package com.lorradex.kri;

import android.util.Log;

public class au {
    public static void qu(String tag, Throwable th) {
        Log.e(tag, th.toString(), th);
    }

    public static void s(String message) {
        Log.d("TTAd", message);
    }
}
