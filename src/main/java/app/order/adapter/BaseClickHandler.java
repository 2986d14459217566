package app.order.adapter;

import android.view.View;

/**
 * The screen behind an adapter's items: its back button handler.
 */
public interface BaseClickHandler {
    /**
     * This is called with the tapped view when the back button is pressed.
     */
    void ClickBackAction(View view);
}
