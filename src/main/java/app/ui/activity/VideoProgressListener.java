/*
 * Passes each progress value to by.au().bm while the activity's y() returns true; the total is
 * ignored.
 */
package app.ui.activity;

import com.lorradex.fgj.by;
import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 757})
public class VideoProgressListener
        extends com.lorradex.nf.bm {
    public final TTVideoWebPageActivity activity;

    public VideoProgressListener(TTVideoWebPageActivity tmpActivity) {
        this.activity = tmpActivity;
    }

    @Override
    public void onProgressUpdate(long progress, long total) {
        // Updates that arrive while y() is false are dropped, not queued.
        if (this.activity.y()) {
            by.au().bm(progress);
        }
    }
}
