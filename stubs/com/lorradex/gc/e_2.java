// Stand-in for the ad SDK's material helpers: j() tells whether the ad has a video to show on its
// landing page, np() gives the page a click opens.
package com.lorradex.gc;

import com.lorradex.mp.ra;

public class e_2 {
    public static boolean j(ra ad) {
        return ad != null && ad.videoUrl != null;
    }

    public static String np(ra ad) {
        return ad == null ? null : ad.landingUrl;
    }
}
