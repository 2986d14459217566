// Stand-in for XUpdate's XUpdate setup (c.k.a.a): b() the one instance, which keeps the app's
// context c(app), the update HTTP service a(service) and the failure listener b(listener);
// M() tells whether this is the main thread, B(ctx) the app's name, E() the default download folder.
package c.k.a;

import android.content.Context;
import android.os.Looper;

import java.io.File;

public class a_2 {
    private static final a_2 instance = new a_2();

    public Context context;
    public c.k.a.h.c_2 httpService;
    public c.k.a.g.b_2 failureListener;

    public static a_2 b() {
        return instance;
    }

    public a_2 a(c.k.a.h.c_2 httpService) {
        this.httpService = httpService;
        return this;
    }

    public a_2 b(c.k.a.g.b_2 failureListener) {
        this.failureListener = failureListener;
        return this;
    }

    public a_2 c(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public static boolean M() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String B(Context context) {
        return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
    }

    public static String E() {
        return new File(instance.context.getCacheDir(), "xupdate").getPath();
    }
}
