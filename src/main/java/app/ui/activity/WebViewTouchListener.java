package app.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 2269})
public class WebViewTouchListener implements View.OnTouchListener {
    public final TTSevenScreenWebPageActivity activity;

    public WebViewTouchListener(TTSevenScreenWebPageActivity activityInstance) {
        this.activity = activityInstance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.activity.o) {
            return this.activity.I.onTouchEvent(event);
        }
        return false;
    }
}
