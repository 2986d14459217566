/*
 * Completes the WX login request. The decrypted response's data becomes a UserInfo. It is set as
 * the session user and saved, and its ids, avatar and name are stored through AppSession before
 * message 200 signals success. Failures map to distinct messages: 1005 for network errors, 1006
 * for a non-200 code and 1007 for decrypt or parse errors. The last two also send the body as
 * feedback.
 */
package app.activity.listeners;

import app.data.ApiEndpoints;
import app.data.AppSession;
import app.data.UserInfo;
import app.util.CryptoUtil;
import com.aldeza.app.activity.WXLoginActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class WXLoginCallback implements Callback {
    public final WXLoginActivity activity;

    public WXLoginCallback(WXLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.activity.messageHandler.sendEmptyMessage(1005);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The raw body is read before the try, so the feedback reports still have it if decryption
        // fails. An IOException while reading is thrown from onResponse instead of being mapped to
        // a message.
        String body = response.body().string();
        try {
            // body is overwritten with the plaintext, so feedback sent after this point carries
            // the decrypted JSON, not the raw text.
            body = CryptoUtil.decryptBase64(body, CryptoUtil.decodeHex("6344735465415254487439303133362e"));
            JSONObject result = new JSONObject(body);
            // getInt and getJSONObject throw on a missing field, which leads to the 1007 branch,
            // not 1006.
            if (result.getInt("code") == 200) {
                JSONObject data = result.getJSONObject("data");
                UserInfo userInfo = new UserInfo(data);
                AppSession.getInstance().user = userInfo;
                AppSession.saveUser(activity, userInfo);
                // The user is stored and the session flagged initialized before message 200 is
                // sent, so the handler sees a filled session.
                AppSession.initialized = true;
                AppSession.setWxOpenId(activity, userInfo.openId);
                AppSession.setWxUnionId(activity, userInfo.unionId);
                AppSession.setWxImage(activity, userInfo.avatar);
                AppSession.setWxName(activity, userInfo.nickname);
                this.activity.messageHandler.sendEmptyMessage(200);
            } else {
                this.activity.messageHandler.sendEmptyMessage(1006);
                ApiEndpoints.sendFeedback(activity, "1006 body:" + body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.messageHandler.sendEmptyMessage(1007);
            ApiEndpoints.sendFeedback(activity, "1007 body:" + body);
        }
    }
}
