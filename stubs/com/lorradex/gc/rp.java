// Stand-in for the ad SDK's size helper: dp to whole pixels on the given context's screen.
package com.lorradex.gc;

import android.content.Context;

public class rp {
    public static int s(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
