// Stand-in for the ad SDK's page states, the ones its notifier reports.
package com.lorradex.state;

public enum PageState {
    CREATED, STARTED, LOADED, RENDER_STARTED, RENDERED, SHOWED, CLICKED, END
}
