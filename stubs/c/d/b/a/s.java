// Stand-in for the ad SDK's manager (c.d.b.a.s): init with the app's controller and init listener,
// and the ad natives that load ads.
package c.d.b.a;

import android.content.Context;

public class s {
    public static s instance;
    public static boolean initialized;
    public static w controller;

    /** Init listener: a on success, b on failure. */
    public interface a_2 {
        default void a() {
        }

        default void b(int code, String message) {
        }
    }

    public static s b() {
        if (instance == null) {
            instance = new s();
        }
        return instance;
    }

    public static void init(Context context, w customController, a_2 listener) {
        controller = customController;
        initialized = true;
        listener.a();
    }

    public r createAdNative(Context context) {
        return new r(context);
    }
}
