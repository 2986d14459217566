/*
 * Handles the result of a tag request, such as the delete sent by TagClickListener. Code 200 sends
 * 9090 to MyTagActivity's handler, and a network failure sends 300.
 */
package app.activity.listeners;

import com.aldeza.app.activity.MyTagActivity;

import java.io.IOException;

import app.util.CryptoUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class TagSubmitCallback implements Callback {
    public final MyTagActivity activity;

    public TagSubmitCallback(MyTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.activity.handler.sendEmptyMessage(300);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String body = CryptoUtil.decryptBase64(response.body().string(), CryptoUtil.decodeHex("6344735465415254487439303133362e"));
            JSONObject json = new JSONObject(body);
            int code = json.optInt("code");
            // Other codes and decrypt or parse errors send no message, so the activity gets no
            // signal for them.
            if (code == 200) {
                this.activity.handler.sendEmptyMessage(9090);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
