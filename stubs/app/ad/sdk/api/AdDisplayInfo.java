// Stand-in for the ad SDK's display configuration of an ad request.
package app.ad.sdk.api;

public interface AdDisplayInfo {
}
