/*
 * Each click flips the activity's q flag, shows tt_mute or tt_unmute in the given ImageView to
 * match it, and passes the new flag to activity.o.s.
 */
package app.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.lorradex.kri.ty;
import com.lorradex.za.bm;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;

@bm(bm = {0, 61, 62, 63, 322, 325, 578, 1922})
public class MuteToggleClickListener implements View.OnClickListener {
    public final TTNativePageActivity activity;
    public final ImageView imageView;

    public MuteToggleClickListener(TTNativePageActivity activityInstance, ImageView imgView) {
        this.activity = activityInstance;
        this.imageView = imgView;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first, so the image and the call below both see the new value: a
        // click while q is false shows tt_mute and passes true.
        this.activity.q = !this.activity.q;
        ty.bm(this.activity.g,
                this.activity.q ? "tt_mute" : "tt_unmute", this.imageView, 320);
        this.activity.o.s(this.activity.q);
    }
}
