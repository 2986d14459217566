/*
 * Handles an OkHttp response for the altitude screen. The body is Base64-decrypted with a fixed
 * hex-encoded key and parsed as JSON. Its data object is then stored on the activity, and a
 * handler message tells the main thread which field was filled. The callback runs on OkHttp's
 * worker thread, so it reaches the activity only through fields and the handler.
 */
package app.activity.listeners;

import app.util.CryptoUtil;
import com.aldeza.app.activity.AltitudeNewActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class AltitudeDataCallback implements Callback {
    public final AltitudeNewActivity activity;

    public AltitudeDataCallback(AltitudeNewActivity activity) {
        this.activity = activity;
    }

    /**
     * A network failure sends no message, so the activity gets nothing for this request.
     */
    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String body = CryptoUtil.decryptBase64(response.body().string(), CryptoUtil.decodeHex("6344735465415254487439303133362e"));
            JSONObject obj = new JSONObject(body);
            int code = obj.optInt("code");
            // Code 200 stores data in responseData and sends 200; any other code stores it in
            // altitudeData and sends 100. A missing data object sends nothing either way.
            if (code == 200) {
                JSONObject data = obj.optJSONObject("data");
                if (data != null) {
                    this.activity.responseData = data;
                    this.activity.handler.sendEmptyMessage(200);
                }
            } else {
                JSONObject data = obj.optJSONObject("data");
                if (data != null) {
                    this.activity.altitudeData = data;
                    this.activity.handler.sendEmptyMessage(100);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
