// Stand-in for WeChat itself behind the OpenSDK's IWXAPI:
// - sign-in (SendAuth.Req) answers with a fresh code: a SendAuth.Resp in the extras of an Intent
//   that starts the app's <package>.wxapi.WXEntryActivity, read there with handleIntent;
// - payment (PayReq) answers unpaid (ERR_USER_CANCEL); only a test's call of payNext() makes the
//   next one pay, and paid orders are listed in paidPrepayIds;
// - share (SendMessageToWX.Req) is accepted and kept in lastShared.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

public class WXApiStandIn implements IWXAPI {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int authCount;
    private static boolean payNext;

    public static SendMessageToWX.Req lastShared;
    public static SendAuth.Resp lastAuthResp;
    public static PayReq lastPayReq;
    public static PayResp lastPayResp;
    public static final Set<String> paidPrepayIds = new HashSet<>();

    public final Context context;
    public String appId;

    public WXApiStandIn(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** Test hook: the next PayReq is paid. */
    public static synchronized void payNext() {
        payNext = true;
    }

    public static synchronized boolean isPaid(String prepayId) {
        return paidPrepayIds.contains(prepayId);
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        // Always true here; the real IWXAPI reports whether WeChat is actually installed.
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null || !req.checkArgs()) {
            return false;
        }
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.transaction = req.transaction;
            resp.state = ((SendAuth.Req) req).state;
            resp.code = newAuthCode();
            lastAuthResp = resp;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            String packageName = context.getPackageName();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXEntryActivity"));
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        // A pay answer is only kept in lastPayResp; unlike real WeChat, nothing is sent to the
        // app's WXPayEntryActivity.
        if (req instanceof PayReq) {
            PayReq payReq = (PayReq) req;
            PayResp resp = new PayResp();
            resp.transaction = req.transaction;
            resp.prepayId = payReq.prepayId;
            synchronized (WXApiStandIn.class) {
                if (payNext) {
                    payNext = false;
                    paidPrepayIds.add(payReq.prepayId);
                    resp.errCode = BaseResp.ErrCode.ERR_OK;
                } else {
                    resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                }
                lastPayReq = payReq;
                lastPayResp = resp;
            }
            return true;
        }
        // A share gets no answer back to the app here, unlike real WeChat.
        if (req instanceof SendMessageToWX.Req) {
            lastShared = (SendMessageToWX.Req) req;
            return true;
        }
        return false;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        // Only sign-in answers are read; the real handleIntent also passes on pay and share
        // answers and requests.
        if (extras == null || extras.getInt(BaseResp.KEY_TYPE) != ConstantsAPI.COMMAND_SENDAUTH) {
            return false;
        }
        handler.onResp(new SendAuth.Resp(extras));
        return true;
    }

    private static synchronized String newAuthCode() {
        authCount++;
        return authCount + "-" + Long.toHexString(RANDOM.nextLong());
    }
}
