/*
 * Builds a dialog entirely in code. A vertical layout holds the title, the message and a row of
 * two buttons, and the window is then anchored to the bottom edge of the screen. No click
 * listeners are set here; callers attach them through the public button fields and decide when to
 * dismiss.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog at the bottom of the screen with a title, a message and cancel / confirm buttons; the
 * caller sets what the buttons do.
 */
public class BottomDialog extends Dialog {
    public final TextView titleText;
    public final TextView contentText;
    public final Button cancelButton;
    public final Button confirmButton;

    public BottomDialog(Context context, String title, String content) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        titleText = new TextView(context);
        titleText.setText(title);
        titleText.setTextSize(18);
        contentText = new TextView(context);
        contentText.setText(content);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        cancelButton.setText("取消");
        confirmButton = new Button(context);
        confirmButton.setText("确定");
        // Zero width with weight 1 on both buttons splits the row into two equal halves, whatever
        // the text lengths.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleText);
        root.addView(contentText);
        root.addView(buttons);
        setContentView(root);
        // Bottom gravity plus a full-width, wrap-content layout makes the window span the screen
        // width and only as tall as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
