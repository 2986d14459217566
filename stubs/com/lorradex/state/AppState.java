// Stand-in for the ad SDK's app states, the ones its notifier reports.
package com.lorradex.state;

public enum AppState {
    CREATED, STARTED, MARKET_OPENED, MARKET_CLOSED, DOWNLOAD_STARTED, DOWNLOAD_PAUSED, DOWNLOAD_FAILED, DOWNLOAD_CANCELED, DOWNLOAD_FINISHED, END
}
