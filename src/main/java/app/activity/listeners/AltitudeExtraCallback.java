/*
 * Stores the decrypted response's data object in the activity's extraData when the code is 200.
 * Unlike the sibling callbacks, it sends no handler message. A failure leaves extraData unchanged.
 */
package app.activity.listeners;

import app.util.CryptoUtil;
import com.aldeza.app.activity.AltitudeNewActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class AltitudeExtraCallback implements Callback {
    public final AltitudeNewActivity activity;

    public AltitudeExtraCallback(AltitudeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String body = CryptoUtil.decryptBase64(response.body().string(), CryptoUtil.decodeHex("6344735465415254487439303133362e"));
            JSONObject obj = new JSONObject(body);
            int code = obj.optInt("code");
            if (code == 200) {
                // optJSONObject returns null when data is missing, so a 200 response without data
                // sets extraData to null.
                this.activity.extraData = obj.optJSONObject("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
