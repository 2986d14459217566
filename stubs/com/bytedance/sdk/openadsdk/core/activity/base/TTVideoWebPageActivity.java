// Stand-in for the ad SDK's video landing page: a plain Activity; y() tells whether it still shows.
package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;

public class TTVideoWebPageActivity extends Activity {
    public boolean y() {
        return !isFinishing();
    }
}
