// Stand-in for the ad SDK's click-item callback that a landing page hands its result to.
package com.lorradex.gbp;

public interface hk {
    void bm(boolean shown);

    void bm(String url, boolean shown);
}
