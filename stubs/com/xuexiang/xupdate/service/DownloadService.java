// Stand-in for XUpdate's DownloadService, used as an object on the app's context: a the
// NotificationManager, b the progress notification's builder (set by d()), downloadedFile the
// finished download. c(entity, httpService, folder, listener) starts a download task (b_2)
// through the http service; static a(service) closes it after a failure.
package com.xuexiang.xupdate.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.xuexiang.xupdate.entity.UpdateEntity;

import java.io.File;

public class DownloadService extends Service {
    private static final String CHANNEL_ID = "xupdate_channel_id";

    public final NotificationManager a;
    public NotificationCompat.Builder b;
    public volatile File downloadedFile;

    public DownloadService(Context context) {
        attachBaseContext(context.getApplicationContext());
        a = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void c(UpdateEntity entity, c.k.a.h.c_2 httpService, String folder, c.k.a.k.e_2 listener) {
        httpService.download(entity.downloadUrl, folder, new b_2(this, entity, listener));
    }

    /** Sets up the progress notification's builder. */
    public void d() {
        if (Build.VERSION.SDK_INT >= 26) {
            a.createNotificationChannel(new NotificationChannel(CHANNEL_ID, c.k.a.a_2.B(this), NotificationManager.IMPORTANCE_LOW));
        }
        b = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(c.k.a.a_2.B(this))
                .setOngoing(true)
                .setOnlyAlertOnce(true);
    }

    public static void a(DownloadService service) {
        service.b = null;
    }

    /** One download: a its update, b its listener holder, d the last shown percent, e cancelled. */
    public static class b_2 implements c.k.a.h.c_2.b_2 {
        public final DownloadService this$0;
        public final UpdateEntity a;
        public final c.k.a.k.e_2 b;
        public volatile int d;
        public volatile boolean e;
        public final Handler f = new Handler(Looper.getMainLooper());

        public b_2(DownloadService service, UpdateEntity entity, c.k.a.k.e_2 listener) {
            this.this$0 = service;
            this.a = entity;
            this.b = listener;
        }

        /** The download finished: keeps the file and shows it in the notification. */
        public void a(File file) {
            this$0.downloadedFile = file;
            NotificationCompat.Builder builder = this$0.b;
            if (builder != null) {
                builder.setProgress(0, 0, false).setContentText(file.getName()).setOngoing(false)
                        .setSmallIcon(android.R.drawable.stat_sys_download_done);
                this$0.a.notify(1000, builder.build());
            }
            if (b != null && b.a() != null) {
                b.a().b(file);
            }
        }
    }
}
