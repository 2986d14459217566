/*
 * Has no screen of its own. onCreate passes its launching intent to the API object from
 * CryptoUtil, with this activity as the event handler, and then finishes. Requests from the other
 * side are ignored.
 */
package com.aldeza.app.altimeter.wxapi;

import android.app.Activity;
import android.os.Bundle;

import app.data.AppSession;
import app.util.CryptoUtil;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Receives WeChat's answers. A granted sign-in leaves its code in AppSession.lastToken for
 * WXLoginActivity, which posts it when it resumes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CryptoUtil.createWxApi(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Answers of any other type, and sign-ins with an errCode other than ERR_OK, leave
        // AppSession unchanged.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            AppSession.lastToken = ((SendAuth.Resp) resp).code;
            AppSession.checked = true;
        }
    }
}
