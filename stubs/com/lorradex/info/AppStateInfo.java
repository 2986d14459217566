// Stand-in for the ad SDK's app state info: the module and title a notifier reports for.
package com.lorradex.info;

public class AppStateInfo {
    public final String module;
    public final String title;

    public AppStateInfo(String module, String title) {
        this.module = module;
        this.title = title;
    }
}
