// Stand-in for XUpdate's UpdateManager with its Builder (updateUrl, updateHttpService,
// apkCacheDir the download folder). update() asks the update url through the http service for
// {"versionCode":int,"versionName":"..","downloadUrl":".."}; when versionCode is above the app's,
// DownloadService downloads downloadUrl into apkCacheDir. Failures go to _XUpdate.onUpdateError.
package com.xuexiang.xupdate;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.DownloadService;
import com.xuexiang.xupdate.widget.WeakFileDownloadListener;

import org.json.JSONObject;

import java.util.TreeMap;

public class UpdateManager {
    private final Builder builder;
    private final WeakFileDownloadListener downloadListener;

    /** downloadListener may be null. */
    public UpdateManager(Builder builder, WeakFileDownloadListener downloadListener) {
        this.builder = builder;
        this.downloadListener = downloadListener;
    }

    public void update() {
        builder.updateHttpService.asyncGet(builder.updateUrl, new TreeMap<>(), new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                onUpdateInfo(result);
            }

            @Override
            public void onError(Throwable error) {
                _XUpdate.onUpdateError(2000, "update check failed: " + error.getMessage());
            }
        });
    }

    private void onUpdateInfo(String result) {
        UpdateEntity entity;
        int currentVersionCode;
        try {
            JSONObject json = new JSONObject(result);
            // Reads the keys versionCode, versionName and downloadUrl; XUpdate's default parser
            // expects capitalized ones such as VersionCode and DownloadUrl.
            entity = new UpdateEntity(json.getInt("versionCode"), json.optString("versionName"), json.getString("downloadUrl"));
            currentVersionCode = builder.context.getPackageManager().getPackageInfo(builder.context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            _XUpdate.onUpdateError(2001, "bad update info: " + e.getMessage());
            return;
        }
        if (entity.versionCode <= currentVersionCode) {
            Log.d("XUpdate", "no newer version than " + currentVersionCode);
            return;
        }
        // Downloads at once; real XUpdate by default first shows an update dialog for the user to
        // confirm.
        new DownloadService(builder.context).startDownload(entity, builder.updateHttpService, builder.apkCacheDir, downloadListener);
    }

    public static class Builder {
        public final Context context;
        public String updateUrl;
        public IUpdateHttpService updateHttpService;
        public String apkCacheDir;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
            this.updateHttpService = XUpdate.get().httpService;
        }
    }
}
