/*
 * Closes the bottom dialog and then sends message 400 to the user info screen's handler, so the
 * activity reacts after the dialog is gone.
 */
package app.activity.listeners;

import android.view.View;

import app.dialog.BottomDialog;
import com.aldeza.app.activity.UserInfoActivity;

public class UserInfoDismissClickListener implements View.OnClickListener {
    public final UserInfoActivity activity;
    public final BottomDialog dialog;

    public UserInfoDismissClickListener(UserInfoActivity activity, BottomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.messageHandler.sendEmptyMessage(400);
    }
}
