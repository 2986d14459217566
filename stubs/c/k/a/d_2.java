// Stand-in for XUpdate's UpdateManager (c.k.a.d) with its Builder (d_2.a_2: b update url, d http
// service, m download folder). k() asks the update url through the http service for
// {"versionCode":int,"versionName":"..","downloadUrl":".."}; when versionCode is above the app's,
// DownloadService downloads downloadUrl into m. Failures go to the failure listener (f_2).
package c.k.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.service.DownloadService;

import org.json.JSONObject;

import java.util.TreeMap;

public class d_2 {
    private final a_2 builder;
    private final c.k.a.k.e_2 downloadListener;

    /** downloadListener may be null. */
    public d_2(a_2 builder, c.k.a.k.e_2 downloadListener) {
        this.builder = builder;
        this.downloadListener = downloadListener;
    }

    public void k() {
        builder.d.asyncGet(builder.b, new TreeMap<>(), new c.k.a.h.c_2.a_2() {
            @Override
            public void onSuccess(String result) {
                onUpdateInfo(result);
            }

            @Override
            public void a(Throwable error) {
                f_2.d(2000, "update check failed: " + error.getMessage());
            }
        });
    }

    private void onUpdateInfo(String result) {
        UpdateEntity entity;
        int currentVersionCode;
        try {
            JSONObject json = new JSONObject(result);
            entity = new UpdateEntity(json.getInt("versionCode"), json.optString("versionName"), json.getString("downloadUrl"));
            currentVersionCode = builder.a.getPackageManager().getPackageInfo(builder.a.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            f_2.d(2001, "bad update info: " + e.getMessage());
            return;
        }
        if (entity.versionCode <= currentVersionCode) {
            Log.d("XUpdate", "no newer version than " + currentVersionCode);
            return;
        }
        new DownloadService(builder.a).c(entity, builder.d, builder.m, downloadListener);
    }

    public static class a_2 {
        public final Context a;
        public String b;
        public c.k.a.h.c_2 d;
        public String m;

        public a_2(Context context) {
            this.a = context.getApplicationContext();
            this.d = c.k.a.a_2.b().httpService;
        }
    }
}
