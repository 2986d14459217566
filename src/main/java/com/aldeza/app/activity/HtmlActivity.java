/*
 * Shows one of three agreement pages in a WebView, chosen by the integer intent extra "index" (1
 * service agreement, 2 privacy policy, 3 membership agreement), with the title set to match.
 * JavaScript is switched on in onResume and off in onPause, and the WebView is destroyed and
 * dropped in onDestroy.
 */
package com.aldeza.app.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldeza.app.altimeter.R;

public class HtmlActivity extends AppCompatActivity {
    public TextView titleText;
    public WebView webView;

    public void ClickBackAction(View view) {
        this.finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);

        titleText = findViewById(R.id.html_t);
        webView = findViewById(R.id.html_webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());

        // Any index other than 1 to 3, including the default 0 when the extra is missing, loads no
        // page and leaves the title as the layout set it.
        int index = getIntent().getIntExtra("index", 0);
        if (index == 1) {//用户服务协议
            titleText.setText("用户服务协议");
            webView.loadUrl("https://www.app-host.example/Source/Altitude/html/service.html");
        }
        if (index == 2) {//隐私协议
            titleText.setText("隐私协议");
            webView.loadUrl("https://www.app-host.example/Source/Altitude/html/privacy.html");
        }
        if (index == 3) {//VIP服务协议
            titleText.setText("会员服务协议");
            webView.loadUrl("https://www.app-host.example/Source/Altitude/html/vip.html");
        }
    }

    @Override
    public void onDestroy() {
        // JavaScript is turned off before destroy, and the field is cleared so the null checks in
        // onPause and onResume see it as gone.
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(false);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (webView != null){
            webView.getSettings().setJavaScriptEnabled(false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (webView != null){
            webView.getSettings().setJavaScriptEnabled(true);
        }
    }
}
