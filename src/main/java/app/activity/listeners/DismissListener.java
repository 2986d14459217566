/*
 * Closes the bottom dialog on click. The activity passed in is never kept.
 */
package app.activity.listeners;

import android.view.View;

import app.dialog.BottomDialog;
import com.aldeza.app.activity.MyTagActivity;

public class DismissListener implements View.OnClickListener {
    public final BottomDialog dialog;

    public DismissListener(MyTagActivity activity, BottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
