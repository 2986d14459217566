// Stand-in for the ad SDK's player states, the ones its notifier reports.
package com.lorradex.state;

public enum PlayerState {
    CREATED, INITIALIZED, STARTED, PREPARED, PLAYED, BUFFERED, PAUSED, STOPPED, COMPLETED, END
}
