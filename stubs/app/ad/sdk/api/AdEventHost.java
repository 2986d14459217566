// Stand-in for the ad SDK's event host; its EventListener is the base of the app's interaction callbacks.
package app.ad.sdk.api;

public interface AdEventHost {
    interface EventListener {
    }
}
