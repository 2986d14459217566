package app.bootstrap;

import android.util.Log;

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
}
