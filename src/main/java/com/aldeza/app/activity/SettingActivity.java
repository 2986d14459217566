/*
 * Shows the settings screen: three segmented pickers for altitude, pressure and coordinate units,
 * plus an account area that switches between a signed-out and a signed-in layout. onCreate fills
 * the pickers, selects the stored indices and calls refreshUserState, and onResume calls it again
 * so returning from the login or account screens updates the header. Taps on the four account
 * views go through onClick, the other actions are public methods taking a View, and onPause writes
 * the three selected indices back to the ALTIMETER_DATA preferences.
 */
package com.aldeza.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.activity.listeners.CancelClickListener;
import app.activity.listeners.SettingDismissClickListener;
import app.altitude.RoundedCornersTransformation;
import app.data.UserInfo;
import app.data.AppSession;
import app.dialog.BottomDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import app.util.CryptoUtil;

import com.aldeza.app.altimeter.BaseActivity;
import com.aldeza.app.altimeter.R;
import com.welvemex.view.SegmentedControlItem;
import com.welvemex.view.SegmentedControlView;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Each selected index is saved as-is in onPause, so the item order set in onCreate defines
     * what each stored number means.
     */
    public SegmentedControlView altitudeUnitView,pressureUnitView,coordUnitView;

    public LinearLayout nonLoginLayout,loginLayout,userInfoLayout;
    public RelativeLayout buyVipLayout,nonLoginBuyVipLayout;
    public LinearLayout wxLoginLayout;
    public TextView vipExpireText,userNameText;
    /**
     * Set only by refreshUserState while a session is initialized; onClick reads its vip flag when
     * the buy-VIP row is tapped.
     */
    public UserInfo userInfo;

    public FrameLayout titleView;
    public ImageView headIcon,vipIcon;

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views; message 200 re-reads the session into the account area.
     */
    Handler msgHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==200){
                refreshUserState();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        altitudeUnitView=findViewById(R.id.set_alt_scv);
        pressureUnitView=findViewById(R.id.set_pressure_scv);
        coordUnitView=findViewById(R.id.set_coor_scv);

        TextView meBeianTxtView=findViewById(R.id.me_beian),
                meVersionTxtView=findViewById(R.id.me_version);

        nonLoginLayout=findViewById(R.id.setting_nlogin_user);
        loginLayout=findViewById(R.id.setting_login_user);
        wxLoginLayout=findViewById(R.id.setting_login_ctv);
        titleView=findViewById(R.id.setting_titleview);
        RelativeLayout userLayout=findViewById(R.id.setting_user_ctv);

        userInfoLayout=findViewById(R.id.setting_user_info_ctv);
        vipExpireText=findViewById(R.id.user_vip_expire_tv);
        userNameText=findViewById(R.id.user_head_name);
        headIcon=findViewById(R.id.user_head_icon);
        vipIcon=findViewById(R.id.user_head_vip);
        buyVipLayout=findViewById(R.id.user_head_buyvip);
        nonLoginBuyVipLayout=findViewById(R.id.user_nlogin_head_buyvip);


        // All four account views share this activity's onClick, which tells them apart by
        // comparing the view against each field.
        buyVipLayout.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        wxLoginLayout.setOnClickListener(this);
        nonLoginBuyVipLayout.setOnClickListener(this);

        // Index 0 is meters and 1 is feet; onPause stores this index under ALT_UNIT.
        ArrayList<SegmentedControlItem> altValues=new ArrayList<>();

        altValues.add(new SegmentedControlItem("米"));
        altValues.add(new SegmentedControlItem("英尺"));
        altitudeUnitView.setItems(altValues);

        // Indices 0, 1 and 2 map to kPa, mmHg and Pa, so a stored PRESSURE_UNIT of 2 selects Pa.
        ArrayList<SegmentedControlItem> pressureValues=new ArrayList<>();
        pressureValues.add(new SegmentedControlItem("kPa"));
        pressureValues.add(new SegmentedControlItem("mmHg"));
        pressureValues.add(new SegmentedControlItem("Pa"));
        pressureUnitView.setItems(pressureValues);

        // Index 0 shows coordinates as decimals and 1 as degrees, minutes and seconds.
        ArrayList<SegmentedControlItem> coorValues=new ArrayList<>();
        coorValues.add(new SegmentedControlItem("小数"));
        coorValues.add(new SegmentedControlItem("度分秒"));
        coordUnitView.setItems(coorValues);

        int altUnit= AppSession.getAltUnit(SettingActivity.this);
        // Unlike the other two units, pressure is read straight from the same file and key that
        // onPause writes, falling back to index 0 (kPa) when nothing has been saved yet.
        int pressureUnit= getSharedPreferences("ALTIMETER_DATA",MODE_PRIVATE).getInt("PRESSURE_UNIT",0);
        int coordUnit=AppSession.getCoordUnit(this);

        altitudeUnitView.setSelectedItem(altUnit);
        pressureUnitView.setSelectedItem(pressureUnit);
        coordUnitView.setSelectedItem(coordUnit);

        refreshUserState();
    }

    /**
     * Chooses the layout from AppSession.initialized alone; the signed-in branch dereferences the
     * session's user object, so that object must be set whenever initialized is true.
     */
    public void refreshUserState(){
        if(AppSession.initialized){
            nonLoginLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);

            userInfo=AppSession.getInstance().user;

            userNameText.setText(userInfo.nickname);
            // Corners are rounded with a 25dp radius converted to pixels, and the launcher icon is
            // shown while the avatar is loading.
            RoundedCornersTransformation transformation=new RoundedCornersTransformation(this, CryptoUtil.dipToPxRounded(this,25));
            transformation.setSquareCorners(true,true,true,true);
            RequestOptions options= new RequestOptions().placeholder(R.mipmap.ic_launcher).transform(transformation);
            RequestManager requestManager=Glide.with(this);
            // load the avatar as a drawable into the head icon
            requestManager.as(Drawable.class).load(userInfo.avatar).apply(options).into(headIcon);

            if(userInfo.vip){
                vipIcon.setImageResource(R.mipmap.icon_has_vip);
                buyVipLayout.setVisibility(View.GONE);

               // If building or setting the expiry text throws, a generic already-a-member message
               // is shown instead.
               try{
                   vipExpireText.setText("到期时间:"+userInfo.expireDate);
               }catch (Exception e){
                   e.printStackTrace();
                   vipExpireText.setText("您已经是会员了");
               }
            }else{
                vipIcon.setImageResource(R.mipmap.icon_not_vip);
                buyVipLayout.setVisibility(View.VISIBLE);
            }
        }else{
            nonLoginLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Members get a toast instead of the order screen, while the signed-out buy row below
        // opens the order screen with no check.
        if(view==buyVipLayout){
            if(userInfo.vip){
                Toast.makeText(SettingActivity.this,"您已经是会员了",Toast.LENGTH_LONG).show();
            }else{
                Intent intent = new Intent(SettingActivity.this, OrderActivity.class);
                startActivity(intent);
            }
        }

        if(view==nonLoginBuyVipLayout){
            Intent intent = new Intent(SettingActivity.this, OrderActivity.class);
            startActivity(intent);
        }

        if(view==wxLoginLayout){
            Intent intent = new Intent(SettingActivity.this, WXLoginActivity.class);
            startActivity(intent);
        }

        if(view==userInfoLayout){
            Intent intent = new Intent(SettingActivity.this, UserInfoActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Saves on every pause, not only on exit, so a choice survives if the activity is later
     * killed; commit writes synchronously, and each key gets its own editor and commit on the same
     * file.
     */
    @Override
    public void onPause() {
        super.onPause();
        int altUnit=altitudeUnitView.getSelectedItem();
        int pressureUnit=pressureUnitView.getSelectedItem();
        int coordUnit=coordUnitView.getSelectedItem();

        SharedPreferences pref = SettingActivity.this.getSharedPreferences("ALTIMETER_DATA",MODE_PRIVATE);
        SharedPreferences.Editor editor=pref.edit();
        editor.putInt("ALT_UNIT",altUnit);
        editor.commit();

        SharedPreferences pref2 = SettingActivity.this.getSharedPreferences("ALTIMETER_DATA",MODE_PRIVATE);
        SharedPreferences.Editor editor2=pref2.edit();
        editor2.putInt("PRESSURE_UNIT",pressureUnit);
        editor2.commit();

        SharedPreferences pref3 = SettingActivity.this.getSharedPreferences("ALTIMETER_DATA",MODE_PRIVATE);
        SharedPreferences.Editor editor3=pref3.edit();
        editor3.putInt("COORD_UNIT",coordUnit);
        editor3.commit();

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserState();
    }

    public void ClickPushPersimmisPageAction(View view){
        Intent intent = new Intent(SettingActivity.this, PressmissShowMainActivity.class);
        startActivity(intent);
    }

    /**
     * Index 2 opens the privacy page in HtmlActivity and index 1 the service agreement, the same
     * values WXLoginActivity sends for its two agreement links.
     */
    public void ClickPrivacyAction(View view){
        Intent intent = new Intent(SettingActivity.this, HtmlActivity.class);
        intent.putExtra("index", 2);
        startActivity(intent);
    }

    public void ClickPushJZAction(View view){
        Intent intent = new Intent(SettingActivity.this, CompassJZActivity.class);
        startActivity(intent);
    }

    public void ClickServiceAction(View view){
        Intent intent = new Intent(SettingActivity.this, HtmlActivity.class);
        intent.putExtra("index", 1);
        startActivity(intent);
    }

    public void ClickSuggestionAction(View view){
        Intent intent=new Intent(SettingActivity.this,SuggestionsActivity.class);
        startActivity(intent);
    }

    /**
     * adConfig is not declared in this class, so it comes from BaseActivity; the address is shown
     * in a bottom dialog whose two buttons each get a listener holding this activity and the
     * dialog.
     */
    public void ClickSenEmailAction(View view){
        String email= adConfig.customerService;
        BottomDialog dialog = new BottomDialog(this, "温馨提示", email);
        dialog.cancelButton.setOnClickListener(new CancelClickListener(this,dialog));
        dialog.confirmButton.setOnClickListener(new SettingDismissClickListener(this,dialog));
        dialog.show();
    }

}
