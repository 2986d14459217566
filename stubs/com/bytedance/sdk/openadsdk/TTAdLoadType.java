// Stand-in for the ad SDK's load type of an ad request: a load to show now or a preload.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD,
    PRELOAD
}
