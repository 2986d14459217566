/*
 * Leaves the purchase success screen for the altitude screen, which becomes the root of a new
 * task.
 */
package app.activity.listeners;

import android.content.Intent;
import android.view.View;

import com.aldeza.app.activity.AltitudeNewActivity;
import com.aldeza.app.activity.PurchaseSuccessActivity;

/**
 * 进入 AltitudeNewActivity 并清空回退栈
 */
public final class OpenAltitudeClickListener implements View.OnClickListener {
    public final PurchaseSuccessActivity activity;

    public OpenAltitudeClickListener(PurchaseSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, AltitudeNewActivity.class);
        // Starts the target in a fresh task with the old stack cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // finishAffinity also finishes the activities below this one that share its affinity, so
        // there is nothing left to go back to.
        activity.finishAffinity();
    }
}
