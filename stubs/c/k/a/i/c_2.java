// Stand-in for XUpdate's posted "download finished" step (c.k.a.i.c): hands the file to the task.
package c.k.a.i;

import com.xuexiang.xupdate.service.DownloadService;

import java.io.File;

public class c_2 implements Runnable {
    private final DownloadService.b_2 task;
    private final File file;

    public c_2(DownloadService.b_2 task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void run() {
        task.a(file);
    }
}
