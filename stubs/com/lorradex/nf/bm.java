// Stand-in for the ad SDK's video progress callback.
package com.lorradex.nf;

public abstract class bm {
    public abstract void onProgressUpdate(long progress, long total);
}
