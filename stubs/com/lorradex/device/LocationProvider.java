// Stand-in for the ad SDK's location provider: the last known position and its time.
package com.lorradex.device;

public interface LocationProvider {
    float getLatitude();

    float getLongitude();

    long getLastTime();
}
