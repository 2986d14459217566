// Stand-in for XUpdate's posted progress step (c.k.a.i.b): tells the task's listener the progress.
package c.k.a.i;

import com.xuexiang.xupdate.service.DownloadService;

public class b_2 implements Runnable {
    private final DownloadService.b_2 task;
    private final float progress;
    private final long total;

    public b_2(DownloadService.b_2 task, float progress, long total) {
        this.task = task;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        if (task.b != null && task.b.a() != null) {
            task.b.a().h(progress);
        }
    }
}
