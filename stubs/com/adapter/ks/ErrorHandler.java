// Stand-in for the ks ad adapter's error handler: logs the throwable.
package com.adapter.ks;

import android.util.Log;

public class ErrorHandler {
    public static void handle(Throwable th) {
        Log.w("ErrorHandler", th);
    }
}
