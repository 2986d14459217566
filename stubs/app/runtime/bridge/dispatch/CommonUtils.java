// Stand-in for the ad SDK's bridge dispatcher: records each event code it is sent (no SDK behind it),
// so the events the app reports can be seen.
package app.runtime.bridge.dispatch;

import android.util.SparseArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommonUtils {
    public static final List<Integer> sentEvents = new CopyOnWriteArrayList<>();

    public static void sendEvent(int event, SparseArray<Object> data, int from, int to, Class<?> resultType) {
        sentEvents.add(event);
    }
}
