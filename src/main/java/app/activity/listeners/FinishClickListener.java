/*
 * Ends the purchase success screen on click by finishing its activity.
 */
package app.activity.listeners;

import android.view.View;

import com.aldeza.app.activity.PurchaseSuccessActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final PurchaseSuccessActivity activity;

    public FinishClickListener(PurchaseSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
