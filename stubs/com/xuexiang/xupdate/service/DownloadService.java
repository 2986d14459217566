// Stand-in for XUpdate's DownloadService, used as an object on the app's context:
// mNotificationManager the NotificationManager, mBuilder the progress notification's builder (set
// by initNotification()), downloadedFile the finished download. startDownload(entity,
// httpService, folder, listener) starts a download task (FileDownloadCallBack) through the http
// service; static close(service) closes it after a failure.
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

import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.widget.WeakFileDownloadListener;

import java.io.File;

/**
 * Built straight on a context here; XUpdate's DownloadService is an Android service the system
 * creates and binds, with onBind giving its binder.
 */
public class DownloadService extends Service {
    private static final String CHANNEL_ID = "xupdate_channel_id";

    public final NotificationManager mNotificationManager;
    public NotificationCompat.Builder mBuilder;
    public volatile File downloadedFile;

    public DownloadService(Context context) {
        attachBaseContext(context.getApplicationContext());
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void startDownload(UpdateEntity entity, IUpdateHttpService httpService, String folder, WeakFileDownloadListener listener) {
        httpService.download(entity.downloadUrl, folder, new FileDownloadCallBack(this, entity, listener));
    }

    /** Sets up the progress notification's builder. */
    public void initNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, XUpdate.getAppName(this), NotificationManager.IMPORTANCE_LOW));
        }
        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(XUpdate.getAppName(this))
                .setOngoing(true)
                .setOnlyAlertOnce(true);
    }

    public static void close(DownloadService service) {
        service.mBuilder = null;
    }

    /**
     * One download: mUpdateEntity its update, mOnFileDownloadListener its listener holder,
     * mOldRate the last shown percent, mIsCancel cancelled.
     */
    public static class FileDownloadCallBack implements IUpdateHttpService.DownloadCallback {
        public final DownloadService service;
        public final UpdateEntity mUpdateEntity;
        public final WeakFileDownloadListener mOnFileDownloadListener;
        public volatile int mOldRate;
        public volatile boolean mIsCancel;
        public final Handler mMainHandler = new Handler(Looper.getMainLooper());

        public FileDownloadCallBack(DownloadService service, UpdateEntity entity, WeakFileDownloadListener listener) {
            this.service = service;
            this.mUpdateEntity = entity;
            this.mOnFileDownloadListener = listener;
        }

        /** The download finished: keeps the file and shows it in the notification. */
        public void handleOnSuccess(File file) {
            service.downloadedFile = file;
            NotificationCompat.Builder builder = service.mBuilder;
            if (builder != null) {
                builder.setProgress(0, 0, false).setContentText(file.getName()).setOngoing(false)
                        .setSmallIcon(android.R.drawable.stat_sys_download_done);
                service.mNotificationManager.notify(1000, builder.build());
            }
            if (mOnFileDownloadListener != null && mOnFileDownloadListener.getEventHandler() != null) {
                mOnFileDownloadListener.getEventHandler().handleCompleted(file);
            }
        }
    }
}
