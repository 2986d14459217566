package app.bootstrap;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import c.d.b.a.f0;
import c.d.b.a.r;

import com.aldeza.app.altimeter.BaseActivity;

public class ActivityLogCallback implements r.f_2 {
    public final BaseActivity activity;

    public ActivityLogCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int statusCode, String msg) {
        // Status code and message are only logged, with no other handling.
        Log.d("TAG", statusCode + "  " + msg);
    }

    @Override
    public void b(f0 ad) {
        // The loaded banner is kept in the activity and shown on the main thread.
        activity.bannerAd = ad;
        new Handler(Looper.getMainLooper()).post(new AdDisplayRunnable(this));
    }
}
