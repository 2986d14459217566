/*
 * Account screen for a signed-in user, showing nickname and rounded avatar and offering sign-out
 * and account deletion. Both paths end in resetUserDataAndFinish through messageHandler, which
 * clears the session flag and stored WeChat fields and returns result 200. Sign-out is local and
 * delayed, while deletion is first confirmed in a BottomDialog and then posts a signed request
 * whose response goes to UserInfoCallback.
 */
package com.aldeza.app.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.activity.listeners.UserInfoCallback;
import app.activity.listeners.UserInfoDismissClickListener;
import app.activity.listeners.DismissClickListener;
import app.altitude.RoundedCornersTransformation;
import app.data.ApiEndpoints;
import app.data.AppSession;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.aldeza.app.altimeter.BaseActivity;
import com.aldeza.app.altimeter.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.net.Proxy;

import app.common.CommonUtils;
import app.util.CryptoUtil;
import app.dialog.BottomDialog;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

public class UserInfoActivity extends BaseActivity {

    public ImageView headIcon;
    public TextView usernameText;

    /**
     * One HUD serves both flows; its label starts as the sign-out text and cancelUser switches it
     * to the deletion text.
     */
    public KProgressHUD progressHud;
    public Handler messageHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 200 is sent after sign-out and 300 after successful deletion; both reset the session
            // and finish. 100 hides the progress and shows a network error, and 400 starts the
            // deletion request.
            if(msg.what==200){
                resetUserDataAndFinish();
            }
            if(msg.what==100){
                progressHud.dismiss();
                Toast.makeText(UserInfoActivity.this,"请检查网络后再试!",Toast.LENGTH_LONG).show();
            }
            if(msg.what==300){
                Toast.makeText(UserInfoActivity.this,"账号注销成功",Toast.LENGTH_LONG).show();
                resetUserDataAndFinish();
            }
            if(msg.what==400){
                cancelUser();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_info);

        headIcon=findViewById(R.id.user_info_exit_head);
        usernameText=findViewById(R.id.user_info_exit_username);

        // userInfo is expected to be available from BaseActivity before this screen opens.
        usernameText.setText(userInfo.nickname);
        RoundedCornersTransformation transformation=
                new RoundedCornersTransformation(UserInfoActivity.this,
                        CryptoUtil.dipToPxRounded(UserInfoActivity.this,25));
        transformation.setSquareCorners(true,true,true,true);
        RequestOptions options= new RequestOptions()
                .placeholder(R.mipmap.ic_launcher)
                .transform(transformation);
        RequestManager requestManager=Glide.with(UserInfoActivity.this);
        requestManager.as(Drawable.class).load(userInfo.avatar).apply(options).into(headIcon);

        progressHud=new KProgressHUD(UserInfoActivity.this);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud.setLabel("退出登陆中...");
    }

    /**
     * Clears only the session's user object at once; the message 200 delayed by 3000 ms then hides
     * the HUD and resets the rest, so the spinner stays up for three seconds.
     */
    public void ClickLoginOutUserAction(View view){
        try{
            progressHud.show();
            AppSession.getInstance().user=null;
            messageHandler.sendEmptyMessageDelayed(200,3000);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Nothing is sent until the dialog is confirmed; the request itself starts in cancelUser when
     * message 400 reaches messageHandler.
     */
    public void ClickCancelUserAction(View view){
        BottomDialog dialog = new BottomDialog(this, "温馨提示", "该操作为注销账号,即从服务器中删除该账号的所有信息(不可找回),下次使用微信登陆时(系统会自动注册微信账号为新用户),点击确认即表示您知晓该操作的后果并承担以此带来的所有责任");
        dialog.confirmButton.setOnClickListener(new UserInfoDismissClickListener(UserInfoActivity.this,dialog));
        dialog.cancelButton.setOnClickListener(new DismissClickListener(UserInfoActivity.this,dialog));
        dialog.show();
    }

    /**
     * A failure to show the HUD is caught so it cannot stop the request; the signed form carries
     * the user id as text and UserInfoCallback receives the outcome.
     */
    void cancelUser(){
        try{
            progressHud.setLabel("账号注销中...");
            progressHud.show();
        }catch(Exception e){
            e.printStackTrace();
        }

        OkHttpClient cla=new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build();
        FormBody.Builder formBuilder=CryptoUtil.SignHttpParams(UserInfoActivity.this);
        formBuilder.add("uid",""+userInfo.userId);

        Call call=CommonUtils.newPostCall(ApiEndpoints.exitWxUrl,formBuilder.build(),cla);
        call.enqueue(new UserInfoCallback(UserInfoActivity.this));
    }

    /**
     * Reached after sign-out and after deletion; setting initialized to false is what makes
     * SettingActivity show its signed-out layout on its next refreshUserState. The WeChat id,
     * image and name are set to empty strings, and result 200 is set before finish so the caller
     * receives it.
     */
    public void resetUserDataAndFinish(){
        try{
            progressHud.dismiss();
        }catch(Exception e){
            e.printStackTrace();
        }
        AppSession.initialized=false;
        AppSession.setWxOpenId(UserInfoActivity.this,"");
        AppSession.setWxUnionId(UserInfoActivity.this,"");
        AppSession.setWxImage(UserInfoActivity.this,"");
        AppSession.setWxName(UserInfoActivity.this,"");
        setResult(200);
        finish();
    }
}
