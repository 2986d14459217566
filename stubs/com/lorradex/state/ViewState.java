// Stand-in for the ad SDK's view states, the ones its notifier reports.
package com.lorradex.state;

public enum ViewState {
    CREATED, ATTACHED, FOCUSED, VISIBLED, INVISIBLED, DETACHED, END
}
