// Stand-in for the ad SDK's custom controller, TTCustomController: what the app lets the SDK use;
// the app subclasses it (ApplicationBootstrap) and hands it to TTAdSdk.init.
package com.bytedance.sdk.openadsdk;

public class TTCustomController {
}
