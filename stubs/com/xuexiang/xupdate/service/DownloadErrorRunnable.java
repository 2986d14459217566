// Stand-in for XUpdate's posted "download failed" step: tells the task's listener.
package com.xuexiang.xupdate.service;

public class DownloadErrorRunnable implements Runnable {
    private final DownloadService.FileDownloadCallBack task;
    private final Exception error;

    public DownloadErrorRunnable(DownloadService.FileDownloadCallBack task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        if (task.mOnFileDownloadListener != null && task.mOnFileDownloadListener.getEventHandler() != null) {
            task.mOnFileDownloadListener.getEventHandler().handleError(error);
        }
    }
}
