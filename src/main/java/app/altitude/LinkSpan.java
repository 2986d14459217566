/*
 * Clickable text span whose linkType picks the callback: 1 calls onUserAgreementClick, 3 calls
 * onPrivacyClick, and any other value ignores taps.
 */
package app.altitude;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {
    public final int linkType;
    public final DialogActionListener listener;

    public LinkSpan(int linkType, DialogActionListener listener) {
        this.linkType = linkType;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (linkType == 1) listener.onUserAgreementClick();
        if (linkType == 3) listener.onPrivacyClick();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link styling first, and the lines below then override its
        // underline and colour.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // Types 1 and 3 get the link colour and every other type gets the plain text colour.
        if (linkType == 1 || linkType == 3) {
            ds.setColor(Color.parseColor("#4e91fb"));
        } else {
            ds.setColor(Color.parseColor("#222222"));
        }
    }
}
