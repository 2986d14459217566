package app.bootstrap;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

import com.aldeza.app.altimeter.R;
import com.xuexiang.xupdate.service.DownloadService;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Request;

public class DownloadProgressCallback extends FileCallBack {
    public final c.k.a.h.c_2.b_2 callback;

    public DownloadProgressCallback(ParamSorter paramSorter, String url, String destFileDir, c.k.a.h.c_2.b_2 listener) {
        super(url, destFileDir);
        this.callback = listener;
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        // The listener must be a DownloadService.b_2, or the cast throws; while task.e is set, all
        // events are dropped.
        DownloadService.b_2 task = (DownloadService.b_2)callback;
        if (!task.e) {
            // Progress from 0 to 1 becomes a percent, for example 0.437 becomes 44.
            int progressInt = Math.round(100.0F * progress);
            int diff = Math.abs(progressInt - task.d);
            // With a notification builder, updates are sent only every 4 percent; without one,
            // every 1 percent. For example, going from 40 to 43 is skipped when a builder exists.
            boolean shouldUpdate = task.this$0.b != null ? diff >= 4 : diff >= 1;
            if (!shouldUpdate) {
                return;
            }

            //通知更新进度
            if (c.k.a.a_2.M()) {
                c.k.a.k.e_2 d = task.b;
                if (d != null && d.a() != null) {
                    d.a().h(progress);
                }
            } else {
                task.f.post(new c.k.a.i.b_2(task, progress, total));
            }

            NotificationCompat.Builder builder = task.this$0.b;
            if (builder != null) {
                //通知栏更新进度
                builder.setContentTitle(task.this$0.getString(R.string.xupdate_lab_downloading) + c.k.a.a_2.B(task.this$0));
                builder.setContentText(progressInt + "%");
                builder.setProgress(100, progressInt, false);//当前进度
                long currentTimeMillis = System.currentTimeMillis();
                builder.setWhen(currentTimeMillis);
                Notification notification = task.this$0.b.build();
                // FLAG_ONLY_ALERT_ONCE keeps each progress update from making a sound or vibrating
                // again.
                notification.flags = Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
                // Id 1000 must match the cancel calls in the start and error handlers.
                task.this$0.a.notify(1000, notification);
            }

            // The last reported percent is saved only after an update is sent, so skipped steps
            // still count toward the next difference.
            task.d = progressInt;
        }
    }

    @Override
    public void onBefore(Request request, int id) {
        DownloadService.b_2 task = (DownloadService.b_2)callback;
        if (!task.e) {
            // A fresh start removes any old progress notification and drops the builder until
            // service.d() sets it up again.
            task.this$0.a.cancel(1000);
            DownloadService service = task.this$0;
            service.b = null;
            if (task.a.isShowNotification()) {
                service.d();
            }

            if (c.k.a.a_2.M()) {
                c.k.a.k.e_2 d = task.b;
                if (d != null && d.a() != null) {
                    d.a().a();
                }
            } else {
                task.f.post(new c.k.a.i.a_2(task));
            }
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        DownloadService.b_2 task = (DownloadService.b_2)callback;
        if (!task.e) {
            // Error code 4000 is reported with the exception message, or "unknown error!" when the
            // exception is null.
            c.k.a.f_2.d(4000, e != null ? e.getMessage() : "unknown error!");
            if (c.k.a.a_2.M()) {
                c.k.a.k.e_2 d = task.b;
                if (d != null && d.a() != null) {
                    d.a().e(e);
                }
            } else {
                task.f.post(new c.k.a.i.d_2(task, e));
            }

            // Cleanup errors are caught so the failure has already been passed on to the listener.
            try {
                task.this$0.a.cancel(1000);
                DownloadService.a(task.this$0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onResponse(Object response, int id) {
        File file = (File)response;
        DownloadService.b_2 task = (DownloadService.b_2)callback;
        // Unlike the other events, a finished download is delivered even when task.e is set.
        Objects.requireNonNull(task);
        if (c.k.a.a_2.M()) {
            task.a(file);
        } else {
            task.f.post(new c.k.a.i.c_2(task, file));
        }
    }
}
