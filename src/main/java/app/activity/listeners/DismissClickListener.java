/*
 * Closes the given bottom dialog on click. The activity argument is not stored.
 */
package app.activity.listeners;

import android.view.View;

import app.dialog.BottomDialog;
import com.aldeza.app.activity.UserInfoActivity;

public class DismissClickListener implements View.OnClickListener {
    public final BottomDialog dialog;

    public DismissClickListener(UserInfoActivity activity, BottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
