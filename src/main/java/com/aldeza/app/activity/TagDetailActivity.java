/*
 * Shows the page named by the launching intent's URL extra in a WebView. JavaScript is on only
 * between onResume and onPause, and onDestroy switches it off, destroys the view and clears the
 * field.
 */
package com.aldeza.app.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldeza.app.altimeter.BaseActivity;
import com.aldeza.app.altimeter.R;

public class TagDetailActivity extends BaseActivity {

    public WebView webView;
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tag_detail);

        webView=findViewById(R.id.tag_detail_webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());

        url=getIntent().getStringExtra("URL");

        webView.loadUrl(url);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null checks guard the lifecycle methods because onDestroy sets webView to null.
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(false);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
