// Stand-in for the ad SDK's rewarded video page: a plain Activity.
package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import android.app.Activity;

public class TTRewardVideoActivity extends Activity {
}
