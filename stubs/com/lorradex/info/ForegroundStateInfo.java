// Stand-in for the ad SDK's foreground state info: the module and title a notifier reports for.
package com.lorradex.info;

public class ForegroundStateInfo {
    public final String module;
    public final String title;

    public ForegroundStateInfo(String module, String title) {
        this.module = module;
        this.title = title;
    }
}
