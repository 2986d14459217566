/*
 * Collects free-text feedback and posts it to the feedback endpoint. ClickTuCaoAction debounces
 * taps, rejects blank text, adds the content to a form signed by CryptoUtil and sends it
 * asynchronously. The OkHttp callback runs off the main thread, so it only posts a result code to
 * resultHandler, which shows the toast and may close the screen.
 */
package com.aldeza.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.data.ApiEndpoints;

import com.aldeza.app.altimeter.BaseActivity;
import com.aldeza.app.altimeter.R;

import java.io.IOException;
import java.net.Proxy;

import app.common.CommonUtils;
import app.util.CryptoUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class SuggestionsActivity extends BaseActivity {

    public EditText contentEdit;
    /**
     * Time of the last accepted tap in milliseconds; it starts at 0, so the first tap always
     * passes the two-second check.
     */
    public long lastClickTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestions);

        contentEdit=findViewById(R.id.bugs_content);
    }

    public Handler resultHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 1001 is sent when the server took the feedback: thanks, and the screen closes. 1002
            // is sent on a failed request or an error status, and the text stays for another try.
            if(msg.what==1001){
                Toast.makeText(SuggestionsActivity.this,"反馈成功",Toast.LENGTH_LONG).show();
                finish();
            }
            if(msg.what==1002){
                Toast.makeText(SuggestionsActivity.this,"请检查网络后再试!",Toast.LENGTH_LONG).show();
            }
        }
    };

    public void ClickTuCaoAction(View view){
        // ignore repeated taps within two seconds
        if (System.currentTimeMillis() - lastClickTime <= 2000) {
            return;
        }
        // The stamp is taken before the empty check, so a rejected blank submission also blocks
        // taps for two seconds; taps at 10,000 ms and 11,500 ms send at most one request.
        lastClickTime = System.currentTimeMillis();

        String content=contentEdit.getText().toString().trim();

        if(TextUtils.isEmpty(content)){
            Toast.makeText(SuggestionsActivity.this,"请输入您需要反馈的Bugs信息",Toast.LENGTH_LONG).show();
            return;
        }

        String url= ApiEndpoints.feedbackUrl;

        FormBody.Builder formBuilder=
                CryptoUtil.SignHttpParams(SuggestionsActivity.this);

        formBuilder.add("content",content);

        // A new client with no proxy is built on each accepted tap, so the request bypasses any
        // system proxy.
        Call call=CommonUtils.newPostCall(url,formBuilder.build(),
                new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build());

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                resultHandler.sendEmptyMessage(1002);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any non-2xx status counts as a failure; the response is closed after posting the
                // code to release its connection.
                resultHandler.sendEmptyMessage(response.isSuccessful() ? 1001 : 1002);
                response.close();
            }
        });
    }

    public void BackAction(View view){

        finish();
    }
}
