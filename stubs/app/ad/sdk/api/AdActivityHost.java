// Stand-in for the ad SDK's activity host; its LifecycleListener is the base of the app's activity callbacks.
package app.ad.sdk.api;

public interface AdActivityHost {
    interface LifecycleListener {
    }
}
