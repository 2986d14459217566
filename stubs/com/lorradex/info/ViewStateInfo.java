// Stand-in for the ad SDK's view state info: the module and title a notifier reports for.
package com.lorradex.info;

public class ViewStateInfo {
    public final String module;
    public final String title;

    public ViewStateInfo(String module, String title) {
        this.module = module;
        this.title = title;
    }
}
