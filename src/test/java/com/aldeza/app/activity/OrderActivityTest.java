/*
 * Tests the VIP purchase screen end to end against the local server. The price list fills a
 * three-item grid, and each tap moves the single selection and the price on the buy button. Buying
 * while signed out leads through the WeChat sign-in; buying when signed in places an order and
 * sends a pay request to WeChat. Another test checks that a price reply handled on a background
 * thread changes the list only once the main looper runs. setUp resets app state and the recorded
 * pay request, and tearDown signs out.
 */
package com.aldeza.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.activity.listeners.OrderListCallback;
import app.data.ApiEndpoints;
import app.data.AppSession;
import app.data.PriceItem;
import app.data.UserInfo;
import backend.AltimeterServer;

import com.aldeza.app.altimeter.R;
import com.aldeza.app.altimeter.StartApp;
import com.aldeza.app.altimeter.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXApiStandIn;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    @Before
    public void signedOut() {
        StartApp.freshState();
        // The last test asserts that this stays null.
        WXApiStandIn.lastPayReq = null;
    }

    @After
    public void signOut() {
        AppSession.instance = null;
        AppSession.initialized = false;
    }

    /** Opens the purchase screen as the app does and waits for the price list in the grid. */
    static ActivityController<OrderActivity> open() {
        ActivityController<OrderActivity> screen = Robolectric.buildActivity(OrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)).setup();
        // Three children means the price reply has been bound into the grid.
        StartApp.waitFor(() -> screen.get().recyclerView.getChildCount() == 3);
        return screen;
    }

    /**
     * Clicks the first view whose text matches; throws if none does.
     */
    static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item at position; returns which items show the selected tag ("+") afterwards. */
    static String tap(OrderActivity activity, int position) {
        // Taps the item through its background view.
        activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.product_item_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String tags = "";
        // For example "+--" when only the first item shows the tag; the buy button's text is
        // appended after a space.
        for (int i = 0; i < 3; i++) {
            View item = activity.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            tags += item.findViewById(R.id.product_name_tj).getVisibility() == View.VISIBLE ? "+" : "-";
        }
        return tags + " " + activity.buyButton.getText();
    }

    @Test
    public void buySignsInFirstThenPaysTheChosenItemWithWeChatWhichLeavesTheUserNonVip() throws Exception {
        ActivityController<OrderActivity> screen = open();
        OrderActivity order = screen.get();
        // Before any tap the button shows ¥68, which is neither the first item's price nor the
        // third's.
        assertEquals("¥68  立即开通", order.buyButton.getText().toString());
        // The selection moves with each tap: that item alone, its price on the button.
        assertEquals("+-- ¥12  立即开通", tap(order, 0));
        assertEquals("--+ ¥128  立即开通", tap(order, 2));

        click(order, "《会员服务协议》");
        Intent terms = shadowOf(order).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(3, terms.getIntExtra("index", 0));
        // Ticks the terms box, which the last test shows buying requires.
        order.privacyImage.performClick();

        // Signed out: the sign-in screen, no order.
        order.buyButton.performClick();
        Intent login = shadowOf(order).getNextStartedActivity();
        assertEquals(WXLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(AltimeterServer.lastOrder());

        // Signs in as a user would: tick the privacy box, tap the WeChat button, hand the started
        // intent to WXEntryActivity, resume the login screen, then wait for the session.
        ActivityController<WXLoginActivity> signIn = Robolectric.buildActivity(WXLoginActivity.class, login).setup();
        signIn.get().privacyCheckIcon.performClick();
        click(signIn.get(), "微信登录");
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(signIn.get()).getNextStartedActivity()).create();
        signIn.pause().resume();
        StartApp.waitFor(() -> AppSession.initialized);
        signIn.pause().stop().destroy();
        // Pauses and resumes the purchase screen as coming back to it would.
        screen.pause().resume();

        order.buyButton.performClick();
        StartApp.waitFor(() -> WXApiStandIn.lastPayReq != null && !order.progressHud.isShowing());
        JSONObject placed = AltimeterServer.lastOrder();
        assertEquals(3, placed.getInt("type"));
        assertEquals(AppSession.getInstance().user.userId, placed.getInt("uid"));
        // The prepay id sent to WeChat is the wxID the server stored on the order.
        assertEquals(placed.getString("wxID"), WXApiStandIn.lastPayReq.prepayId);

        // WeChat answers unpaid: the user stays non-VIP and, back on the screen, stays there.
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, WXApiStandIn.lastPayResp.errCode);
        assertFalse(AltimeterServer.lastOrder().getBoolean("paid"));
        // After a resume, a non-VIP user keeps the screen open and no other screen is started.
        screen.pause().resume();
        assertFalse(AppSession.isVip());
        assertFalse(order.isFinishing());
        assertNull(shadowOf(order).getNextStartedActivity());
        screen.pause().stop().destroy();
    }

    @Test
    public void aPriceReplyChangesTheShownListOnTheMainThreadOnly() throws Exception {
        OrderActivity order = open().get();
        PriceItem shown = order.orderItems.get(0);
        // Fetches a real price reply on the test thread.
        Response reply = new OkHttpClient().newCall(new Request.Builder().url(ApiEndpoints.priceUrl)
                .post(new FormBody.Builder().build()).build()).execute();
        // Runs the callback on its own thread and joins it; the shown item is still the same
        // afterwards, so the callback only posts its change to the main looper.
        Thread network = new Thread(() -> new OrderListCallback(order).onResponse(null, reply));
        network.start();
        network.join();
        assertSame(shown, order.orderItems.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(shown, order.orderItems.get(0));
        assertEquals(3, order.orderItems.size());
    }

    @Test
    public void buyWithoutTheTermsTickedMakesNoOrder() throws Exception {
        // Registers the user on the server through the WeChat login endpoint.
        new OkHttpClient().newCall(new Request.Builder().url(ApiEndpoints.wxLoginUrl)
                .post(new FormBody.Builder().add("wxcode", "code-order").build()).build()).execute().close();
        AppSession.getInstance().user = new UserInfo();
        AppSession.getInstance().user.userId = AltimeterServer.userId("code-order");
        AppSession.initialized = true;
        OrderActivity order = open().get();
        // Ticked, then unticked again.
        order.privacyImage.performClick();
        order.privacyImage.performClick();
        order.buyButton.performClick();
        assertEquals("请先同意会员服务协议", ShadowToast.getTextOfLatestToast());
        // Waits briefly and drains the main looper, so that any request the buy might have started
        // would have landed before the checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AltimeterServer.lastOrder());
        assertNull(WXApiStandIn.lastPayReq);
    }
}
