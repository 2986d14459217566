// Stand-in for Umeng analytics' MobclickAgent: nothing is collected, so there is nothing to flush.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onKillProcess(Context context) {
    }
}
