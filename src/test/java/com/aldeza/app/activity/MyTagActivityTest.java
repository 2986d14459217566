/*
 * Tests the tag list screen against the local AltimeterServer. Each test signs a user in through
 * the server's WeChat login endpoint, saves tags through the put-location endpoint, then opens
 * MyTagActivity. It then drives paging, taps, long-press deletion and failed requests. Replies
 * arrive off the main thread, so the helpers poll with StartApp.waitFor and idle the main Looper
 * until the activity settles. The counts assume pages of 20 tags.
 */
package com.aldeza.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import app.data.ApiEndpoints;
import app.data.AppSession;
import app.data.LocationRecord;
import app.data.UserInfo;
import app.dialog.BottomDialog;
import backend.AltimeterServer;

import com.aldeza.app.altimeter.StartApp;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyTagActivityTest {
    /**
     * Server id of the signed-in user; sent as the uid field when saving tags and used to count
     * them.
     */
    int uid;

    /** A user signed in through the server's WeChat sign-in, held in AppSession as the app does. */
    @Before
    public void signIn() throws Exception {
        AltimeterServer.start();
        // Starting and then resetting gives each test an empty tag store.
        AltimeterServer.reset();
        post(ApiEndpoints.wxLoginUrl, "wxcode", "code-tags");
        uid = AltimeterServer.userId("code-tags");
        // Dropping the session singleton before filling it keeps an earlier test's user out of
        // this one.
        AppSession.instance = null;
        AppSession.getInstance().user = new UserInfo();
        AppSession.getInstance().user.userId = uid;
        AppSession.initialized = true;
    }

    @After
    public void pointAtServer() {
        // Runs after every test, including the one that points userTagUrl at a closed port.
        AltimeterServer.start();
    }

    /**
     * fields are name/value pairs in order; an odd count throws on the last name. The call is
     * synchronous, the response is closed at once, and its status is not checked.
     */
    static void post(String url, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute().close();
    }

    /** Saves count tags through PutLocationAction; the server lists the newest first. */
    void addTags(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Each call starts again at altitude 500, so after addTags(1) the newest tag has
            // altitude 500, which the delete dialog's title shows.
            post(ApiEndpoints.putLocationUrl, "uid", "" + uid, "lat", "30.5", "lng", "104", "alt", "" + (500 + i));
        }
    }

    static MyTagActivity open() {
        MyTagActivity activity = Robolectric.buildActivity(MyTagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTagActivity.class)).setup().get();
        // A hidden HUD means the first page request has finished and its result has been applied.
        StartApp.waitFor(() -> !activity.progressHud.isShowing());
        return activity;
    }

    /** Scrolls the list to its end and drags it up as a finger does, then lets the reply land. */
    static void dragUp(MyTagActivity activity) {
        // Moves to the last row first, so the list cannot scroll further down when the drag
        // starts.
        activity.listView.setSelection(activity.tagList.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = activity.refreshLayout;
        long t = SystemClock.uptimeMillis();
        // A press at y 300, then 25 moves 10 pixels and 10 ms apart up to y 50, then a release: a
        // 250-pixel pull upward.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int y = 290; y >= 50; y -= 10) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 50, 0));
        // Idles 100 ms at a time until the layout is back to None, which ends once the load-more
        // reply has been handled.
        StartApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity.refreshLayout.getState() == RefreshState.None;
        });
    }

    static void longPress(ListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts only the rows on screen, hence the offset by the first visible
        // position.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Holding the press for a full second of looper time lets the long-press fire before
        // ACTION_UP arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsMorePagesOpensAndDeletesTags() throws Exception {
        MyTagActivity none = open();
        // With no tags, the empty view replaces the refresh layout.
        assertEquals(View.VISIBLE, none.emptyView.getVisibility());
        assertEquals(View.GONE, none.refreshLayout.getVisibility());

        // 24 tags are saved as a non-VIP and one as a VIP; the tap below shows that the newest
        // one, saved as a VIP, opens.
        addTags(24);
        AltimeterServer.makeVip(uid, 30);
        addTags(1);
        MyTagActivity activity = open();
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        // The first page holds 20 rows; loading more brings in the other 5.
        assertEquals(20, activity.listView.getCount());
        dragUp(activity);
        assertEquals(25, activity.listView.getCount());

        // The newest tag, saved as VIP, is open: a tap shows its page.
        activity.listView.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(activity.tagList.get(0).url, detail.getStringExtra("URL"));
        TagDetailActivity page = Robolectric.buildActivity(TagDetailActivity.class, detail).setup().get();
        assertEquals(activity.tagList.get(0).url, shadowOf(page.webView).getLastLoadedUrl());

        // A long press asks (and opens nothing); confirming deletes the tag and reloads page 0.
        longPress(activity.listView, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        BottomDialog dialog = (BottomDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除足迹:500米", dialog.titleText.getText().toString());
        int deleted = activity.tagList.get(0).id;
        dialog.confirmButton.performClick();
        // Deleting reloads page 0, so the list drops back to 20 rows with a different first tag.
        StartApp.waitFor(() -> activity.tagList.size() == 20 && activity.tagList.get(0).id != deleted);
        assertFalse(dialog.isShowing());
        assertEquals(24, AltimeterServer.tagCount(uid));
        assertEquals(20, activity.listView.getCount());
    }

    @Test
    public void aShortPageEndsLoadMore() throws Exception {
        addTags(20);
        MyTagActivity activity = open();
        dragUp(activity);
        // Page 1 came back empty, which ends load more: after a 21st tag is added, another drag
        // neither moves the page nor adds a row.
        assertEquals(1, activity.page);
        addTags(1);
        dragUp(activity);
        assertEquals(1, activity.page);
        assertEquals(20, activity.listView.getCount());
    }

    @Test
    public void aClosedTagDoesNotOpen() throws Exception {
        addTags(1);
        MyTagActivity activity = open();
        assertFalse(activity.tagList.get(0).isOpen);
        activity.listView.performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aReloadReplyReachesTheListOnTheMainThread() throws Exception {
        MyTagActivity activity = open(); // no tags yet: nothing else is posted to the main thread
        addTags(2);
        // Spins on the test thread for up to 10 s until something is posted to the main looper.
        // The list is still empty at that point, so the reply waits for the main thread.
        activity.loadTags(false);
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(0, activity.tagList.size());
        StartApp.waitFor(() -> activity.tagList.size() == 2);
        assertEquals(2, activity.listView.getCount());
    }

    @Test
    public void aRecordWithoutAnAddressKeepsItsPlaceAndTime() throws Exception {
        // The JSON has no address field; the place and the time must still be read.
        LocationRecord record = new LocationRecord(new JSONObject().put("id", 6).put("lat", 30.5)
                .put("lng", 104).put("alt", 500).put("createtime", "2019/5/30 22:48:18").put("open", true));
        assertEquals(30.5, record.lat, 0);
        assertEquals("2019/5/30 22:48:18", record.createTime);
        assertTrue(record.isOpen);
    }

    @Test
    public void failedRequestsStillEndTheLoadingState() throws Exception {
        addTags(20);
        MyTagActivity activity = open();
        // Nothing listens on port 1 of the loopback address, so every list request from here on
        // fails.
        ApiEndpoints.userTagUrl = "http://127.0.0.1:1/getUserTagAction";
        dragUp(activity);
        // The failed load-more leaves the 20 rows in place.
        assertEquals(20, activity.listView.getCount());

        // A fresh open whose only request fails must still hide the HUD and show the empty view.
        MyTagActivity failed = open();
        assertFalse(failed.progressHud.dialog.isShowing());
        assertEquals(View.VISIBLE, failed.emptyView.getVisibility());
    }
}
