// Stand-in for XUpdate's XUpdate setup: get() the one instance, which keeps the app's context
// init(app), the update HTTP service setIUpdateHttpService(service) and the failure listener
// setOnUpdateFailureListener(listener); isMainThread() tells whether this is the main thread,
// getAppName(ctx) the app's name, getDefaultDiskCacheDirPath() the default download folder.
package com.xuexiang.xupdate;

import android.content.Context;
import android.os.Looper;

import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;

public class XUpdate {
    private static final XUpdate instance = new XUpdate();

    public Context context;
    public IUpdateHttpService httpService;
    public OnUpdateFailureListener failureListener;

    public static XUpdate get() {
        return instance;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener failureListener) {
        this.failureListener = failureListener;
        return this;
    }

    public XUpdate init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
    }

    public static String getDefaultDiskCacheDirPath() {
        return new File(instance.context.getCacheDir(), "xupdate").getPath();
    }
}
