// Stand-in for the ad SDK's store of download-app details: looks up the details registered for a
// request key (null when none is).
package com.lorradex.gbp;

import com.lorradex.mp.f_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class by {
    public static final Map<String, f_2> items = new ConcurrentHashMap<>();

    public static f_2 bm(String requestKey) {
        return requestKey == null ? null : items.get(requestKey);
    }
}
