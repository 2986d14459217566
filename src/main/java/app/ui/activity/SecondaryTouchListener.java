/*
 * While the activity's o flag is set, passes the view's touch events to the activity's J object;
 * otherwise returns false so the view handles them itself.
 */
package app.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 2271})
public class SecondaryTouchListener implements View.OnTouchListener {
    public final TTSevenScreenWebPageActivity activity;

    public SecondaryTouchListener(TTSevenScreenWebPageActivity activityInstance) {
        this.activity = activityInstance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!this.activity.o) {
            return false;
        }
        // Whatever J.onTouchEvent returns decides whether the event counts as consumed.
        return this.activity.J.onTouchEvent(event);
    }
}
