/*
 * Shows the signed-in user's saved location records as a paged list fetched from the tag endpoint.
 * loadTags resets page to 0 and posts the signed uid and page. Its callback parses the decrypted
 * rows, swaps them into tagList on the main thread, then sends message 100 so the handler
 * refreshes the adapter, the load-more switch and the empty view. Load-more increments page and
 * hands the response to TagListCallback. Tapping an open record opens its URL, and a long press
 * asks to delete it.
 */
package com.aldeza.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.order.adapter.TagListAdapter;
import app.data.ApiEndpoints;
import app.data.AppSession;
import app.data.LocationRecord;
import app.dialog.BottomDialog;
import app.activity.listeners.DismissListener;
import app.activity.listeners.TagClickListener;
import app.activity.listeners.TagListCallback;
import app.util.CryptoUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.aldeza.app.altimeter.BaseActivity;
import com.aldeza.app.altimeter.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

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

import org.json.JSONArray;
import org.json.JSONObject;

public class MyTagActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * The same list object is given to the adapter, so it must be changed in place rather than
     * replaced. In this file it is only mutated on the main thread, before notifyDataSetChanged.
     */
    public List<LocationRecord> tagList = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    public ListView listView;
    public LinearLayout emptyView;
    public TagListAdapter adapter;
    public KProgressHUD progressHud;
    /**
     * Zero is the first page. loadTags resets it and each load-more increments it before sending,
     * so after two load-mores the request carries page 2.
     */
    public int page = 0;
    /**
     * Set by a long press so the delete confirmation acting on this activity knows which record
     * was picked.
     */
    public LocationRecord selectedTag = null;
    public FrameLayout bannerLayout;

    /**
     * Passing true shows the HUD first; message 9090 reloads with false so no HUD appears. The HUD
     * is dismissed by message 100, which is sent on failure and after every response.
     */
    public void loadTags(boolean loading) {
        if (loading) {
            progressHud.show();
        }
        page = 0;
        // A new client is built per call and bypasses any system proxy.
        OkHttpClient client = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build();
        RequestBody body = CryptoUtil.SignHttpParams(MyTagActivity.this)
                .add("uid", "" + AppSession.getInstance().user.userId)
                .add("page", "" + page)
                .build();
        Request request = new Request.Builder().url(ApiEndpoints.userTagUrl).post(body).build();
        // OkHttp runs these callbacks on a background thread, so UI work goes through the handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(100);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is decrypted with a fixed key before it is parsed. Any decrypt or
                    // parse failure lands in the catch, leaving tagList as it was. The rows are
                    // read here and replace tagList on the main thread, where the adapter reads it.
                    String result =  CryptoUtil.decryptBase64(response.body().string(),CryptoUtil.decodeHex("6344735465415254487439303133362e"));
                    JSONObject obj = new JSONObject(result);
                    // A response with any other code leaves tagList unchanged, but message 100
                    // still follows so the spinner and views settle.
                    if (obj.optInt("code") == 200) {
                        JSONArray list = obj.optJSONArray("data");
                        final List<LocationRecord> records = new ArrayList<>();
                        // If "data" is absent, optJSONArray gives null and list.length() throws.
                        // The catch absorbs it and the old rows stay.
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject job = list.getJSONObject(i);
                            LocationRecord record = new LocationRecord(job);
                            records.add(record);
                        }
                        // The post is queued on the same handler before message 100. The swap
                        // therefore runs before the adapter is notified.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                tagList.clear();
                                tagList.addAll(records);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is reached after both success and a caught exception, so the UI is
                // refreshed in every onResponse case.
                handler.sendEmptyMessage(100);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tag);
        progressHud = new KProgressHUD(this);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud.setLabel("数据加载中...");
        bannerLayout = findViewById(R.id.tag_bannerctv);
        emptyView = findViewById(R.id.tag_zwt);
        refreshLayout = findViewById(R.id.tag_refresh);
        listView = findViewById(R.id.tag_listview);
        adapter = new TagListAdapter(this,tagList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // The first page loads with the HUD before the refresh listeners are attached.
        loadTags(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
        //加载更多数据
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                OkHttpClient client = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build();
                RequestBody body = CryptoUtil.SignHttpParams(MyTagActivity.this)
                        .add("uid", "" + AppSession.getInstance().user.userId)
                        .add("page", "" + page)
                        .build();
                Request request = new Request.Builder().url(ApiEndpoints.userTagUrl).post(body).build();
                // Only page is advanced here. The reply is processed by TagListCallback with this
                // activity.
                client.newCall(request).enqueue(new TagListCallback(MyTagActivity.this));
            }
        });
        loadBannerAd(bannerLayout);
    }

    /**
     * The handler is built on the main thread during construction, so it runs there. It reacts to
     * 100 (first page loaded), 300 (extra page loaded), 400 (no more pages) and 9090 (reload
     * quietly).
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                // Finishing the refresh keeps its animation at least 300 ms long.
                refreshLayout.finishRefresh();
                if (progressHud.isShowing()) {
                    progressHud.dismiss();
                }
                adapter.notifyDataSetChanged();
                // A first page with fewer than 20 rows is treated as the last. For example, 15
                // rows turn load-more off, while 20 rows leave it on.
                if (tagList.size() < 20) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                // With no rows, the empty placeholder replaces the whole refresh layout.
                if (tagList.size() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }
            if (msg.what == 300) {
                refreshLayout.finishLoadMore();
                if (progressHud.isShowing()) {
                    progressHud.dismiss();
                }
                adapter.notifyDataSetChanged();
            }
            if (msg.what == 400) {
                refreshLayout.setEnableLoadMore(false);
            }
            if (msg.what == 9090){
                loadTags(false);
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Records whose isOpen is false ignore the tap.
        LocationRecord record = tagList.get(position);
        if (record.isOpen) {
            Intent intent = new Intent(MyTagActivity.this, TagDetailActivity.class);
            intent.putExtra("URL", record.url);
            startActivity(intent);
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        LocationRecord record = tagList.get(position);
        selectedTag = record;
        // %.0f rounds the altitude to whole metres, so 1234.6 shows as 1235.
        String title = String.format("删除足迹:%.0f米", record.alt);
        String content = record.address + "\n这个足迹?";
        BottomDialog dialog = new BottomDialog(this, title, content);
        dialog.confirmButton.setOnClickListener(new TagClickListener(this, dialog));
        dialog.cancelButton.setOnClickListener(new DismissListener(this, dialog));
        dialog.show();
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }
}
