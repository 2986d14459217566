// Stand-in for the ad SDK's page-result callback: done, or done with a message.
package com.lorradex.kt;

public abstract class f_2 {
    public abstract void bm();

    public abstract void bm(String message);
}
