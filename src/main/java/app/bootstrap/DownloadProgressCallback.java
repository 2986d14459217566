/*
 * Adapts an OkHttpUtils file download to XUpdate's DownloadService. Each event casts the listener
 * to the service's FileDownloadCallBack task, forwards the event to that task's listener on the
 * main thread, and mirrors progress in notification 1000. onBefore resets and rebuilds the
 * notification, inProgress throttles updates against task.mOldRate, onError reports code 4000 and
 * closes the service, and onResponse hands the finished file to the task. The ParamSorter argument
 * is not kept.
 */
package app.bootstrap;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

import com.aldeza.app.altimeter.R;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.DownloadErrorRunnable;
import com.xuexiang.xupdate.service.DownloadProgressRunnable;
import com.xuexiang.xupdate.service.DownloadService;
import com.xuexiang.xupdate.service.DownloadStartRunnable;
import com.xuexiang.xupdate.service.DownloadSuccessRunnable;
import com.xuexiang.xupdate.widget.WeakFileDownloadListener;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

public class DownloadProgressCallback extends FileCallBack {
    /**
     * Download listener supplied by XUpdate; every handler below casts it.
     */
    public final IUpdateHttpService.DownloadCallback callback;

    public DownloadProgressCallback(ParamSorter paramSorter, String url, String destFileDir, IUpdateHttpService.DownloadCallback listener) {
        super(url, destFileDir);
        this.callback = listener;
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        // The listener must be a DownloadService.FileDownloadCallBack, or the cast throws; while
        // task.mIsCancel is set, all events are dropped.
        DownloadService.FileDownloadCallBack task = (DownloadService.FileDownloadCallBack)callback;
        if (!task.mIsCancel) {
            // The fraction is scaled to a whole percentage, so 0.374 becomes 37.
            int progressInt = Math.round(100.0F * progress);
            int diff = Math.abs(progressInt - task.mOldRate);
            // With a notification, the percentage must move by at least 4 points; otherwise 1
            // point is enough. From an mOldRate of 37, a value of 40 is skipped and 41 is shown
            // when notifying, while 38 is enough without a notification.
            boolean shouldUpdate = task.service.mBuilder != null ? diff >= 4 : diff >= 1;
            if (!shouldUpdate) {
                return;
            }

            //通知更新进度
            if (XUpdate.isMainThread()) {
                WeakFileDownloadListener listener = task.mOnFileDownloadListener;
                if (listener != null && listener.getEventHandler() != null) {
                    listener.getEventHandler().handleProgress(progress);
                }
            } else {
                // From a worker thread the progress is posted through mMainHandler, so listeners
                // run on the main thread either way.
                task.mMainHandler.post(new DownloadProgressRunnable(task, progress, total));
            }

            NotificationCompat.Builder builder = task.service.mBuilder;
            if (builder != null) {
                //通知栏更新进度
                builder.setContentTitle(task.service.getString(R.string.xupdate_lab_downloading) + XUpdate.getAppName(task.service));
                builder.setContentText(progressInt + "%");
                builder.setProgress(100, progressInt, false);//当前进度
                builder.setWhen(System.currentTimeMillis());
                Notification notification = task.service.mBuilder.build();
                // FLAG_ONLY_ALERT_ONCE stops each repeated notify from sounding again, and
                // FLAG_AUTO_CANCEL removes the notification when it is tapped.
                notification.flags = Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
                task.service.mNotificationManager.notify(1000, notification);
            }

            // mOldRate only moves when an update was made, so skipped small steps add up against
            // the last value shown.
            task.mOldRate = progressInt;
        }
    }

    @Override
    public void onBefore(Request request, int id) {
        DownloadService.FileDownloadCallBack task = (DownloadService.FileDownloadCallBack)callback;
        if (!task.mIsCancel) {
            // A fresh start removes any old progress notification and drops the builder until
            // service.initNotification() sets it up again.
            task.service.mNotificationManager.cancel(1000);
            DownloadService service = task.service;
            service.mBuilder = null;
            // If no notification is requested, mBuilder stays null, so inProgress uses the 1-point
            // threshold and skips the notification.
            if (task.mUpdateEntity.isShowNotification()) {
                service.initNotification();
            }

            if (XUpdate.isMainThread()) {
                WeakFileDownloadListener listener = task.mOnFileDownloadListener;
                if (listener != null && listener.getEventHandler() != null) {
                    listener.getEventHandler().handleStart();
                }
            } else {
                task.mMainHandler.post(new DownloadStartRunnable(task));
            }
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        DownloadService.FileDownloadCallBack task = (DownloadService.FileDownloadCallBack)callback;
        if (!task.mIsCancel) {
            // Code 4000 goes to XUpdate's error handling, with a fallback message when no
            // exception is given.
            _XUpdate.onUpdateError(4000, e != null ? e.getMessage() : "unknown error!");
            if (XUpdate.isMainThread()) {
                WeakFileDownloadListener listener = task.mOnFileDownloadListener;
                if (listener != null && listener.getEventHandler() != null) {
                    listener.getEventHandler().handleError(e);
                }
            } else {
                task.mMainHandler.post(new DownloadErrorRunnable(task, e));
            }

            // Failures while cancelling the notification or closing the service are only printed,
            // after the listeners have already been told.
            try {
                task.service.mNotificationManager.cancel(1000);
                DownloadService.close(task.service);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onResponse(Object response, int id) {
        File file = (File)response;
        DownloadService.FileDownloadCallBack task = (DownloadService.FileDownloadCallBack)callback;
        // Unlike the other events, a finished download is delivered even when task.mIsCancel is
        // set.
        if (XUpdate.isMainThread()) {
            // Off the main thread the file is posted in a DownloadSuccessRunnable instead.
            task.handleOnSuccess(file);
        } else {
            task.mMainHandler.post(new DownloadSuccessRunnable(task, file));
        }
    }
}
