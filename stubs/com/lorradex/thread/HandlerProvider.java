// Stand-in for the ad SDK's handler provider: a Handler on the main looper, where state
// notifications are delivered.
package com.lorradex.thread;

import android.os.Handler;
import android.os.Looper;

public class HandlerProvider {
    public static Handler get() {
        return new Handler(Looper.getMainLooper());
    }
}
