// Stand-in for the ad SDK's page state info: the module and title a notifier reports for.
package com.lorradex.info;

public class PageStateInfo {
    public final String module;
    public final String title;

    public PageStateInfo(String module, String title) {
        this.module = module;
        this.title = title;
    }
}
