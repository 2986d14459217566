/*
 * Runs the membership purchase screen. onCreate fetches the price list and shows it in a
 * horizontal list; handler message 200 then applies the first item's privacy settings and the buy
 * button label. Buying needs an initialized session and an agreed privacy checkbox. startPay posts
 * the chosen item's type with uid, channel and version code, stores the decrypted "data" object in
 * payData, and invokeWxPay turns it into a WeChat PayReq. onResume sends an already-VIP user
 * straight to the success screen.
 */
package com.aldeza.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.order.adapter.BaseClickHandler;
import app.order.adapter.ProductGridAdapter;
import app.data.ApiEndpoints;
import app.data.AppSession;
import app.data.PriceItem;
import app.activity.listeners.ItemSpacingDecoration;
import app.activity.listeners.OrderListCallback;
import app.util.CryptoUtil;

import com.aldeza.app.altimeter.BaseActivity;
import com.aldeza.app.altimeter.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OrderActivity extends BaseActivity implements BaseClickHandler {
    /**
     * Holds the first price item after message 200. The local variables of the same name in the
     * buy paths do not touch it.
     */
    public PriceItem selectedItem;
    /**
     * Filled from the order response's "data" object just before invokeWxPay reads it.
     */
    public JSONObject payData;
    public RecyclerView recyclerView;
    public ProductGridAdapter orderAdapter;
    public List<PriceItem> orderItems = new ArrayList<>();
    public IWXAPI wxApi;
    public LinearLayoutManager layoutManager;
    public LinearLayout privacyContainer;
    public ImageView privacyImage;

    /**
     * Toggled by the checkbox and reset from the first item's defaultEnable whenever message 200
     * arrives.
     */
    public boolean privacyAgreed = false;
    public Button buyButton;
    public KProgressHUD progressHud;

    @Override
    public void ClickBackAction(View view) {
        finish();
        overridePendingTransition(R.anim.a_out, R.anim.bpage_out_bottom);
    }

    /**
     * Without an initialized session, the user is sent to login instead of paying.
     */
    public void ClickBuyAction(View view) {
        if (AppSession.initialized) {
            if (!privacyAgreed) {
                Toast.makeText(OrderActivity.this, "请先同意会员服务协议", Toast.LENGTH_LONG).show();
                return;
            }
            PriceItem selectedItem = null;
            // The loop does not stop at a match, so with several defaultSelected items the last
            // one is bought. refreshBuyButton labels the first one instead.
            for (int i = 0; i < orderItems.size(); i++) {
                PriceItem item = orderItems.get(i);
                if (item.defaultSelected) {
                    selectedItem = item;
                }
            }
            startPay(selectedItem);
        } else {
            Intent intent = new Intent(OrderActivity.this, WXLoginActivity.class);
            startActivity(intent);
            Toast.makeText(OrderActivity.this, "请先登录",Toast.LENGTH_LONG).show();
        }
    }

    public void ClickPrivacySeAction(View view) {
        privacyAgreed = !privacyAgreed; // 切换状态
        if (privacyAgreed) {
            privacyImage.setImageResource(R.mipmap.g_ns);
        } else {
            privacyImage.setImageResource(R.mipmap.g_nss);
        }
    }

    public void ClickVIPPrivacyAction(View view) {
        Intent intent = new Intent(this, HtmlActivity.class);
        intent.putExtra("index", 3);
        startActivity(intent);
    }

    public void startPay(PriceItem selectedItem) {
        // If the package lookup throws, the order carries version code "0".
        int verCode = 0;
        try {
            verCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String versionCode = verCode + "";
        String orderUrl = ApiEndpoints.userOrderUrl;
        String channel = this.getResources().getString(R.string.app_channel);
        progressHud.show();
        OkHttpClient client = new OkHttpClient();
        RequestBody body = CryptoUtil.SignHttpParams(OrderActivity.this)
                .add("uid", "" + userInfo.userId)
                .add("channel", channel)
                .add("versionCode", versionCode)
                .add("type", selectedItem.type + "")
                .build();
        Request request = new Request.Builder().url(orderUrl).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG",     "error");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The order reply is decrypted with the same hex key as the other endpoints.
                    // Any decrypt, parse or missing "data" failure is caught, and no payment
                    // request is made.
                    String output =  CryptoUtil.decryptBase64(response.body().string(),CryptoUtil.decodeHex("6344735465415254487439303133362e"));
                    JSONObject obj = new JSONObject(output);
                    OrderActivity.this.payData = obj.getJSONObject("data");
                    invokeWxPay();
                    Log.d("TAG", obj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Message 100 finishes the screen for a VIP user and otherwise starts payment for the last
     * defaultSelected item. Message 200 applies the loaded price list to the views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                if (userInfo.vip) {
                    finish();
                } else {
                    PriceItem selectedItem = null;
                    for (int i = 0; i < orderItems.size(); i++) {
                        PriceItem item = orderItems.get(i);
                        if (item.defaultSelected) {
                            selectedItem = item;
                        }
                    }
                    startPay(selectedItem);
                }
            }
            if (msg.what == 200 ){
                try {
                    progressHud.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();;
                }
                // Only the first item decides whether the privacy row is shown and whether the
                // checkbox starts ticked. An empty list leaves both as they were.
                if (orderItems.size() > 0) {
                    selectedItem = orderItems.get(0);
                    if (selectedItem.showPrivacy) {
                        privacyContainer.setVisibility(View.VISIBLE);
                    } else {
                        privacyContainer.setVisibility(View.GONE);
                    }
                    privacyAgreed = selectedItem.defaultEnable;
                    if (privacyAgreed) {
                        privacyImage.setImageResource(R.mipmap.g_ns);
                    } else {
                        privacyImage.setImageResource(R.mipmap.g_nss);
                    }
                }
                orderAdapter.notifyDataSetChanged();
                refreshBuyButton();
            }
        }
    };

    /**
     * Uses the first defaultSelected item, so the label shows its priceStr before the action text.
     * With none selected, only the action text appears.
     */
    public void refreshBuyButton() {
        PriceItem selectedItem = null;
        for (int i = 0; i < orderItems.size(); i++) {
            PriceItem item = orderItems.get(i);
            if (item.defaultSelected) {
                selectedItem = item;
                break;
            }
        }
        if (selectedItem != null) {
            buyButton.setText(selectedItem.priceStr + "  立即开通");
        } else {
            buyButton.setText("立即开通");
        }
    }

    /**
     * The prepay id, nonce, timestamp and signature come from payData keys "wxID", "noncestr",
     * "timestamp" and "sign". A missing key throws before sendReq, so nothing is sent. The HUD is
     * dismissed first in either case.
     */
    public void invokeWxPay() {
        try {
            progressHud.dismiss();
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = "YOUR_WECHAT_PARTNER_ID";
            request.prepayId = payData.getString("wxID");
            request.nonceStr = payData.getString("noncestr");
            request.timeStamp = payData.getString("timestamp");
            request.packageValue = "Sign=WXPay";
            request.sign = payData.getString("sign");
            wxApi.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        wxApi = CryptoUtil.createWxApi(this);

        // 初始化视图
        buyButton = findViewById(R.id.order_buy_btn);
        privacyContainer = findViewById(R.id.pay_privacy_ctv);
        privacyImage = findViewById(R.id.pay_privacy_img);
        recyclerView = findViewById(R.id.order_recycleview);
        progressHud = new KProgressHUD(this);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud.setLabel("请稍后...");

        orderAdapter = new ProductGridAdapter(this, orderItems);
        // Item clicks from the grid come back to this activity through BaseClickHandler.
        orderAdapter.listener = this;


        recyclerView.setAdapter(orderAdapter);
        layoutManager = new LinearLayoutManager(this);
        // Price items scroll sideways, spaced by ItemSpacingDecoration.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        ItemSpacingDecoration decoration = new ItemSpacingDecoration(this);
        recyclerView.addItemDecoration(decoration);

        // The HUD stays up while the signed, otherwise empty price request is in flight.
        // OrderListCallback receives the reply.
        progressHud.show();
        OkHttpClient client = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build();
        RequestBody body = CryptoUtil.SignHttpParams(this).build();
        Request request = new Request.Builder().url(ApiEndpoints.priceUrl).post(body).build();
        client.newCall(request).enqueue(new OrderListCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the WeChat app. FLAG_ACTIVITY_CLEAR_TOP
        // plus finish removes this purchase screen once the user is VIP.
        if (AppSession.initialized)
            if (userInfo.vip) {
                // 已经购买了VIP,跳转到支付成功
                Intent intent = new Intent(this, PurchaseSuccessActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
    }
}
