/*
 * Shows a read-only list with one row per entry of PERMISSIONS: the row text is the label and
 * whether that permission is granted. The check runs once in onCreate, so a grant or revoke made
 * while the screen is open is not shown until the activity is created again.
 */
package com.aldeza.app.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aldeza.app.altimeter.BaseActivity;

/**
 * Lists the permissions that the app asks for, each with whether it is granted.
 */
public class PressmissShowMainActivity extends BaseActivity {
    /**
     * Each entry is {permission name, label}. Index 0 goes to the permission check, and index 1 is
     * the text shown on the row.
     */
    public static final String[][] PERMISSIONS = {
            {Manifest.permission.ACCESS_FINE_LOCATION, "精确定位权限"},
            {Manifest.permission.ACCESS_COARSE_LOCATION, "大致定位权限"},
            {Manifest.permission.CAMERA, "相机权限"},
            {Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储权限"},
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入存储权限"}
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(40, 40, 40, 40);
        TextView title = new TextView(this);
        title.setText("权限管理");
        title.setTextSize(20);
        list.addView(title);
        for (String[] permission : PERMISSIONS) {
            // checkSelfPermission only reads the current state; nothing is requested from the user
            // on this screen.
            boolean granted = ContextCompat.checkSelfPermission(this, permission[0]) == PackageManager.PERMISSION_GRANTED;
            TextView row = new TextView(this);
            row.setText(permission[1] + ":" + (granted ? "已授权" : "未授权"));
            row.setPadding(0, 20, 0, 20);
            list.addView(row);
        }
        setContentView(list);
    }
}
