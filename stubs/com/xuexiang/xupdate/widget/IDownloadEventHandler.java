// Stand-in for XUpdate's IDownloadEventHandler: handleStart(), handleProgress(progress 0..1),
// handleError(error), handleCompleted(file) finished.
package com.xuexiang.xupdate.widget;

import java.io.File;

public interface IDownloadEventHandler {
    void handleStart();

    void handleProgress(float progress);

    void handleError(Throwable error);

    void handleCompleted(File file);
}
