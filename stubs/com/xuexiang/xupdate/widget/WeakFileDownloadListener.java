// Stand-in for XUpdate's WeakFileDownloadListener: getEventHandler() gives the IDownloadEventHandler
// that follows one download, or null.
package com.xuexiang.xupdate.widget;

public class WeakFileDownloadListener {
    /**
     * Held strongly here; XUpdate's keeps a weak reference, so its handler can turn null once
     * collected.
     */
    private final IDownloadEventHandler listener;

    public WeakFileDownloadListener(IDownloadEventHandler listener) {
        this.listener = listener;
    }

    public IDownloadEventHandler getEventHandler() {
        return listener;
    }
}
