// Stand-in for a network handler base of the ad SDK (its real name unknown): the app subclasses it
// (NetworkHandler) and adds nothing.
package com.bytedance.sdk.openadsdk;

public class NetworkHandlerBase {
}
