// Stand-in for the ad SDK's shared video state: au() is the one instance, bm() takes the playing
// position.
package com.lorradex.fgj;

public class by {
    private static final by INSTANCE = new by();
    public volatile long progress;

    public static by au() {
        return INSTANCE;
    }

    public void bm(long progress) {
        this.progress = progress;
    }
}
