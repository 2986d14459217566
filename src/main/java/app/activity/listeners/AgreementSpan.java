/*
 * Styles a span of text and routes its clicks by mode. Mode 1 calls the user-agreement handler and
 * mode 3 the privacy handler. Drawing removes the underline and picks one of two colours by the
 * same mode.
 */
package app.activity.listeners;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.altitude.DialogActionListener;
import com.aldeza.app.activity.WXLoginActivity;

public class AgreementSpan extends ClickableSpan {
    public final int mode;
    public final DialogActionListener listener;

    public AgreementSpan(WXLoginActivity activity, int mode, DialogActionListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // Only modes 1 and 3 act on a click. Any other mode ignores the click but still draws, in
        // the second colour.
        if (mode == 1) {
            listener.onUserAgreementClick();
        }
        if (mode == 3) {
            listener.onPrivacyClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        if (mode == 1 ||
                mode == 3) {
            ds.setColor(Color.parseColor("#5252f2"));
        } else {
            ds.setColor(Color.parseColor("#29a6fe"));
        }
    }
}
