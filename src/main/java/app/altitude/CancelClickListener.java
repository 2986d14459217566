/*
 * Click handler for the cancel button: it dismisses the shared PrivacyPopup before reporting the
 * refusal, so onDisagree runs with the popup already closed.
 */
package app.altitude;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final PrivacyPopup popup;
    public final DialogActionListener listener;

    public CancelClickListener(PrivacyPopup popup, DialogActionListener listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override public void onClick(View v) {
        popup.dismissIfShowing();
        listener.onDisagree();
    }
}
