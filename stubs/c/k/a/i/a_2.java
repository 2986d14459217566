// Stand-in for XUpdate's posted "download started" step (c.k.a.i.a): tells the task's listener.
package c.k.a.i;

import com.xuexiang.xupdate.service.DownloadService;

public class a_2 implements Runnable {
    private final DownloadService.b_2 task;

    public a_2(DownloadService.b_2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.b != null && task.b.a() != null) {
            task.b.a().a();
        }
    }
}
