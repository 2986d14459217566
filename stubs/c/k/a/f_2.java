// Stand-in for XUpdate's failure reporting (c.k.a.f): d(code, message) hands an UpdateError to the
// failure listener given at setup.
package c.k.a;

import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateError;

public class f_2 {
    public static void d(int code, String message) {
        UpdateError error = new UpdateError(code, message);
        c.k.a.g.b_2 listener = a_2.b().failureListener;
        if (listener != null) {
            listener.a(error);
        } else {
            Log.e("XUpdate", error.toString());
        }
    }
}
