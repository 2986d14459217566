/*
 * Signs a user in with WeChat: the user must tick the privacy box, then a SendAuth request hands
 * control to the WeChat app. On return, onResume looks for an auth code in AppSession.lastToken
 * with checked set, posts it to the login endpoint and clears both so it is sent once, and
 * WXLoginCallback reports back through messageHandler. The agreement line under the checkbox is
 * built from four spans whose taps arrive through the DialogActionListener methods, which open the
 * service or privacy page.
 */
package com.aldeza.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.activity.listeners.AgreementSpan;
import app.activity.listeners.WXLoginCallback;
import app.altitude.DialogActionListener;
import app.altitude.RoundedCornersTransformation;
import app.data.ApiEndpoints;
import app.data.AppSession;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.aldeza.app.altimeter.BaseActivity;
import com.aldeza.app.altimeter.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.net.Proxy;
import java.util.ArrayList;

import app.common.CommonUtils;
import app.util.CryptoUtil;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

public class WXLoginActivity extends BaseActivity implements DialogActionListener {

    public ImageView pageIcon,privacyCheckIcon;
    public TextView privacyText;
    public IWXAPI wxApi;

    /**
     * Starts false on every new instance, so agreement must be ticked again each time the screen
     * opens.
     */
    public boolean privacyAgreed=false;

    public KProgressHUD progressHud;

    /**
     * Codes of 1000 and above are failures whose number is appended to the toast, so 1003 shows
     * the network message followed by 1003; 200 means success and closes the screen.
     */
    public Handler messageHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what>=1000){
                dismissProgress();
                Toast.makeText(WXLoginActivity.this,
                        CommonUtils.newStringBuilder("登陆失败,请检查网络后再试!")
                                .append(msg.what).toString(),
                        Toast.LENGTH_LONG).show();
            }
            if(msg.what==200){
                dismissProgress();
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_w_x_login);

        progressHud=new KProgressHUD(WXLoginActivity.this);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud.setLabel("请稍后...");

        // Created by CryptoUtil; ClickWXLoginAction checks isWXAppInstalled on it before sending
        // the auth request.
        wxApi= CryptoUtil.createWxApi(WXLoginActivity.this);

        pageIcon=findViewById(R.id.wx_login_page_icon);
        privacyCheckIcon=findViewById(R.id.wx_login_pv_icon);
        privacyText = (TextView) findViewById(R.id.wx_login_pv);
        // The transparent highlight hides the tap highlight on spans, and LinkMovementMethod lets
        // clickable spans in a TextView receive taps.
        privacyText.setHighlightColor(Color.TRANSPARENT);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(buildPrivacyText(this), TextView.BufferType.SPANNABLE);

        RoundedCornersTransformation transformation=
                new RoundedCornersTransformation(WXLoginActivity.this,
                        CryptoUtil.dipToPxRounded(WXLoginActivity.this,5));
        transformation.setSquareCorners(true,true,true,true);
        RequestOptions options= new RequestOptions()
                .placeholder(R.mipmap.ic_launcher)
                .transform(transformation);
        // Loads the launcher icon with 5dp rounded corners as the page logo.
        Glide.with(WXLoginActivity.this).load(R.mipmap.ic_launcher).apply(options).into(pageIcon);
    }

    public void ClickPrivacySeAction(View view){
        // Each tap flips the flag and swaps the checkbox image to match it.
        privacyAgreed=!privacyAgreed;
        if(privacyAgreed){
            privacyCheckIcon.setImageResource(R.mipmap.xk_s);
        }else{
            privacyCheckIcon.setImageResource(R.mipmap.xk_n);
        }
    }

    public void ClickWXLoginAction(View view){
        // Agreement is checked first, then the WeChat install; the request asks for the
        // snsapi_userinfo scope and leaves state empty.
        if(privacyAgreed){
            if(!wxApi.isWXAppInstalled()){
                Toast.makeText(WXLoginActivity.this,"请先安装微信",Toast.LENGTH_LONG).show();
            }else{
                SendAuth.Req req=new SendAuth.Req();
                req.scope="snsapi_userinfo";
                req.state="";
                wxApi.sendReq(req);
            }
        }else{
            Toast.makeText(WXLoginActivity.this,"请先同意隐私协议",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
       // send a pending WeChat auth code to the server once
       if(AppSession.checked){
           // Both session fields are cleared right after enqueueing, so coming back to this screen
           // again does not resend the same code; unlike the other requests in these screens, this
           // form is not signed and carries only wxcode.
           if(AppSession.lastToken.length()>0){
               try{
                   progressHud.show();
               }catch(Exception e){
                   e.printStackTrace();
               }

               OkHttpClient cla=new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build();
               String url= ApiEndpoints.wxLoginUrl;
               FormBody.Builder formBuilder=new FormBody.Builder();
               formBuilder.add("wxcode",AppSession.lastToken);
               Call call=CommonUtils.newPostCall(url,formBuilder.build(),cla);
               call.enqueue(new WXLoginCallback(WXLoginActivity.this));
               AppSession.checked=false;
               AppSession.lastToken="";
           }
       }
    }

    @Override
    public void onAgree() {
    }

    @Override
    public void onDisagree() {
    }

    /**
     * Index 2 is the privacy page and index 1, used below, the service agreement, matching what
     * SettingActivity passes to HtmlActivity.
     */
    @Override
    public void onPrivacyClick() {
        Intent intent = new Intent(WXLoginActivity.this, HtmlActivity.class);
        intent.putExtra("index", 2);
        startActivity(intent);
    }

    @Override
    public void onUserAgreementClick() {
        Intent intent = new Intent(WXLoginActivity.this, HtmlActivity.class);
        intent.putExtra("index", 1);
        startActivity(intent);
    }

    /**
     * 生成指定的span字符串
     *
     */
    public final SpannableStringBuilder buildPrivacyText(DialogActionListener dialogActionListener) {
        // Texts are appended first, then each gets a span over its own range, with i telling
        // AgreementSpan which part it is; with lengths 6, 6, 1 and 6 the spans cover 0 to 6, 6 to
        // 12, 12 to 13 and 13 to 19 of a 19-character string.
        ArrayList<String> parts=new ArrayList<>();
        parts.add("已阅读并同意");
        parts.add("《服务协议》");
        parts.add("和");
        parts.add("《隐私政策》");
        SpannableStringBuilder builder=new SpannableStringBuilder();
        for(int i=0;i<parts.size();i++){
            builder.append(parts.get(i));
        }
        int start=0;
        for(int i=0;i<parts.size();i++){
            String part=parts.get(i);
            builder.setSpan(new AgreementSpan(this,i,dialogActionListener),start,part.length()+start,0);
            start+=part.length();
        }
        return builder;
    }

    /**
     * Skips dismissing when the HUD is not showing, and catches and prints any exception from
     * dismissing so the caller carries on to finish or toast.
     */
    public void dismissProgress() {
        try {
            if (progressHud.isShowing()) {
                progressHud.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
