/*
 * Shows a purchase success screen drawn under a transparent status bar. The check icon springs in
 * from 30% to 110% scale over 400 ms, then ScaleEndAction takes over. The title fades in and
 * slides up 50 px, starting 300 ms in and ending at 800 ms. The continue button hands off to
 * OpenAltitudeClickListener, and the close icon to FinishClickListener.
 */
package com.aldeza.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.activity.listeners.FinishClickListener;
import app.activity.listeners.OpenAltitudeClickListener;
import app.activity.listeners.ScaleEndAction;

import com.aldeza.app.altimeter.R;
import com.google.android.material.button.MaterialButton;

public class PurchaseSuccessActivity extends AppCompatActivity {

    // 制定默认值
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_success);

        // 布局延伸到状态栏下方
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // 设置状态栏背景-透明色
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        ImageView ivSuccess = findViewById(R.id.iv_success);
        TextView tvTitle = findViewById(R.id.tv_title);
        MaterialButton btnContinue = findViewById(R.id.btn_continue);
        ImageView btnClose = findViewById(R.id.btn_close);


        // 播放勾号入场动画
        ivSuccess.setScaleX(0.3f);
        ivSuccess.setScaleY(0.3f);
        // The end action receives the icon once the 400 ms grow completes.
        ivSuccess.animate()
                .scaleX(1.1f)
                .scaleY(1.1f)
                .setDuration(400)
                .withEndAction(new ScaleEndAction(ivSuccess))
                .start();

        // 文字入场
        tvTitle.setAlpha(0f);
        tvTitle.setTranslationY(50);
        // The 300 ms delay starts the title while the icon is still growing, so the two animations
        // overlap for 100 ms.
        tvTitle.animate()
                .alpha(1f)
                .translationY(0)
                .setStartDelay(300)
                .setDuration(500)
                .start();

        // 按钮点击事件
        btnContinue.setOnClickListener(new OpenAltitudeClickListener(this));

        // The close icon's click is handled by FinishClickListener with this activity.
        btnClose.setOnClickListener(new FinishClickListener(this));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
