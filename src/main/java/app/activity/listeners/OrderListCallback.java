/*
 * Handles the OkHttp reply for the price list. The body is Base64 text decrypted with a fixed
 * hex-encoded key and parsed as JSON, and each element of its "data" array becomes a PriceItem.
 * Message 200 is then sent to the activity's handler so the screen can refresh.
 */
package app.activity.listeners;

import com.aldeza.app.activity.OrderActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.PriceItem;

/**
 * 订单列表回调处理
 */
public class OrderListCallback implements Callback {

    public final OrderActivity activity;

    public OrderListCallback(OrderActivity activity) {
        this.activity = activity;
    }

    /**
     * Network failures are ignored, so the list keeps whatever it showed before.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // 失败不处理
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String encrypted = response.body().string();
            String decrypted = app.util.CryptoUtil.decryptBase64(encrypted, app.util.CryptoUtil.decodeHex("6344735465415254487439303133362e"));
            JSONObject json = new JSONObject(decrypted);
            JSONArray jsonArray = json.getJSONArray("data");
            // The shared list is replaced only after "data" parses, so a bad reply never empties
            // what is already shown; it changes on the main thread, where the list is drawn.
            final List<PriceItem> items = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                PriceItem priceItem = new PriceItem(item);
                items.add(priceItem);
            }
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.orderItems.clear();
                    activity.orderItems.addAll(items);
                }
            });

            // Both the Runnable and this message go into the same handler's queue, the Runnable
            // first, so the list is already replaced when message 200 is handled.
            activity.handler.sendEmptyMessage(200);
        } catch (Exception e) {
            // Any failure here, whether in reading the body, decryption or JSON parsing, is only
            // printed. Nothing is posted, so orderItems stays unchanged.
            e.printStackTrace();
        }
    }
}
