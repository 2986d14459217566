/*
 * Click handler for the confirm button: it dismisses the shared PrivacyPopup first and then calls
 * onAgree, so the listener sees the popup already closed.
 */
package app.altitude;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    public final PrivacyPopup popup;
    public final DialogActionListener listener;

    public ConfirmClickListener(PrivacyPopup popup, DialogActionListener listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        popup.dismissIfShowing();
        listener.onAgree();
    }
}
