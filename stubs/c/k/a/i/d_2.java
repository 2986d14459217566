// Stand-in for XUpdate's posted "download failed" step (c.k.a.i.d): tells the task's listener.
package c.k.a.i;

import com.xuexiang.xupdate.service.DownloadService;

public class d_2 implements Runnable {
    private final DownloadService.b_2 task;
    private final Exception error;

    public d_2(DownloadService.b_2 task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        if (task.b != null && task.b.a() != null) {
            task.b.a().e(error);
        }
    }
}
