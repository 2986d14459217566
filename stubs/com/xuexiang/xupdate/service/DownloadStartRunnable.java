// Stand-in for XUpdate's posted "download started" step: tells the task's listener.
package com.xuexiang.xupdate.service;

public class DownloadStartRunnable implements Runnable {
    private final DownloadService.FileDownloadCallBack task;

    public DownloadStartRunnable(DownloadService.FileDownloadCallBack task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.mOnFileDownloadListener != null && task.mOnFileDownloadListener.getEventHandler() != null) {
            task.mOnFileDownloadListener.getEventHandler().handleStart();
        }
    }
}
