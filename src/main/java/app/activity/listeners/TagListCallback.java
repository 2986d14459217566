/*
 * Receives one page of the tag list. It decrypts and parses the response, builds a LocationRecord
 * per item, and appends them to tagList on the main thread. Message 300 is sent after every
 * response and every failure. Message 400 is sent as well when a 200 page has fewer than 20 items.
 */
package app.activity.listeners;

import app.data.LocationRecord;
import app.util.CryptoUtil;
import com.aldeza.app.activity.MyTagActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class TagListCallback implements Callback {
    public final MyTagActivity activity;

    public TagListCallback(MyTagActivity activity) {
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
            if (code == 200) {
                JSONArray array = json.optJSONArray("data");
                // Records are collected on the worker thread first, so a parse error on any item
                // adds none of the page.
                final List<LocationRecord> records = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    LocationRecord record = new LocationRecord(item);
                    records.add(record);
                }
                // Items are appended to the existing list, so pages add up across calls; the
                // list behind the adapter changes on the main thread only.
                this.activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.tagList.addAll(records);
                    }
                });
                // A page of 7 items, for example, sends 400 as well as the 300 below; a full page
                // of 20 sends only 300.
                if (array.length() < 20) {
                    this.activity.handler.sendEmptyMessage(400);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is sent whether the code was 200 or not, and even after an error. The addAll
        // runnable was posted earlier on the same handler, so the list is already updated when 400
        // and 300 are handled.
        this.activity.handler.sendEmptyMessage(300);
    }
}
