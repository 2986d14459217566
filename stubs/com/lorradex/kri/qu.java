// Stand-in for the ad SDK's activity starter: starts the intent from the context and reports to
// the callback; without a callback a failure is thrown to the caller.
package com.lorradex.kri;

import android.content.Context;
import android.content.Intent;

public class qu {
    public interface bm {
        void bm();

        void bm(Throwable th);
    }

    public static void bm(Context context, Intent intent, bm callback) {
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            if (callback == null) {
                throw e;
            }
            callback.bm(e);
            return;
        }
        if (callback != null) {
            callback.bm();
        }
    }
}
