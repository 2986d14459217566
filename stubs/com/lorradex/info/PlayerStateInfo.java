// Stand-in for the ad SDK's player state info: the module and title a notifier reports for.
package com.lorradex.info;

public class PlayerStateInfo {
    public final String module;
    public final String title;

    public PlayerStateInfo(String module, String title) {
        this.module = module;
        this.title = title;
    }
}
