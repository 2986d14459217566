/*
 * Loads message data for the altitude screen. On code 200 the whole decrypted JSON object, not
 * only its data field, goes into messageData, and message 1234 is sent to the handler. A network
 * failure shows a long toast instead.
 */
package app.activity.listeners;

import android.widget.Toast;

import app.util.CryptoUtil;
import com.aldeza.app.activity.AltitudeNewActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class AltitudeInfoCallback implements Callback {
    public final AltitudeNewActivity activity;

    public AltitudeInfoCallback(AltitudeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // 回调不在主线程,Toast 需切回主线程显示
        this.activity.runOnUiThread(() ->
                Toast.makeText(this.activity, "请检查网络,稍后再试", Toast.LENGTH_LONG).show());
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String body = CryptoUtil.decryptBase64(response.body().string(), CryptoUtil.decodeHex("6344735465415254487439303133362e"));
            JSONObject obj = new JSONObject(body);
            int code = obj.optInt("code");
            // Other codes and parse errors leave messageData as it was and send nothing.
            if (code == 200) {
                this.activity.messageData = obj;
                this.activity.handler.sendEmptyMessage(1234);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
