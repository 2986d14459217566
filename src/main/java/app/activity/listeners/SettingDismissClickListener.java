/*
 * Closes the given BottomDialog when the view it is attached to is clicked. The SettingActivity
 * argument is accepted but not stored.
 */
package app.activity.listeners;

import android.view.View;

import com.aldeza.app.activity.SettingActivity;

import app.dialog.BottomDialog;

/**
 * 关闭对话框点击
 */
public class SettingDismissClickListener implements View.OnClickListener {

    public final BottomDialog dialog;

    public SettingDismissClickListener(SettingActivity settingActivity, BottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
