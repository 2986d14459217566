// Stand-in for XUpdate's posted "download finished" step: hands the file to the task.
package com.xuexiang.xupdate.service;

import java.io.File;

public class DownloadSuccessRunnable implements Runnable {
    private final DownloadService.FileDownloadCallBack task;
    private final File file;

    public DownloadSuccessRunnable(DownloadService.FileDownloadCallBack task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void run() {
        task.handleOnSuccess(file);
    }
}
