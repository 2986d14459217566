// Stand-in for XUpdate's posted progress step: tells the task's listener the progress.
package com.xuexiang.xupdate.service;

public class DownloadProgressRunnable implements Runnable {
    private final DownloadService.FileDownloadCallBack task;
    private final float progress;
    private final long total;

    public DownloadProgressRunnable(DownloadService.FileDownloadCallBack task, float progress, long total) {
        this.task = task;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        if (task.mOnFileDownloadListener != null && task.mOnFileDownloadListener.getEventHandler() != null) {
            task.mOnFileDownloadListener.getEventHandler().handleProgress(progress);
        }
    }
}
