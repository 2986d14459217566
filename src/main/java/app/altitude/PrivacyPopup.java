/*
 * Lazily created holder for one PopupWindow. dismissIfShowing touches window only while shown is
 * true, so window must be assigned before shown is set.
 */
package app.altitude;

import android.widget.PopupWindow;

public class PrivacyPopup {
    public static PrivacyPopup instance;
    public PopupWindow window;
    public boolean shown = false;

    public static PrivacyPopup getInstance() {
        if (instance == null) instance = new PrivacyPopup();
        return instance;
    }

    public void dismissIfShowing() {
        if (shown && window.isShowing()) {
            window.dismiss();
            shown = false;
        }

    }
}
