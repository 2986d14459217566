// Stand-in for the ad SDK's foreground states, the ones its notifier reports.
package com.lorradex.state;

public enum ForegroundState {
    STARTED, FOREGROUNDED, BACKGROUNDED, END
}
