// Stand-in for the ad SDK's ad material record (the ad a landing page belongs to); s() tells a
// video ad.
package com.lorradex.mp;

public class ra {
    public boolean video;
    public String videoUrl;
    public String landingUrl;

    public static boolean s(ra ad) {
        return ad != null && ad.video;
    }
}
