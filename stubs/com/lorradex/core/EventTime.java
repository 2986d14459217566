// Stand-in for the ad SDK's event time: when a state change was reported.
package com.lorradex.core;

public class EventTime {
    public final long timeMillis;

    public EventTime(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
