// Stand-in for an ad settings type of the ad SDK (its real name unknown): the app only declares a
// field of it.
package com.bytedance.sdk.openadsdk;

public class AdSettings {
}
