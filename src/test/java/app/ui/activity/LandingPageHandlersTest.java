/*
 * Tests small listener classes of the landing-page activities. Each test opens the activity
 * through Robolectric and calls the listener directly with dialogs, motion events or animators. It
 * then checks the activity fields the listener set, whether the activity is finishing and, for the
 * navigator, which activity was started with which extras. The helpers open an activity through
 * full setup, build bare motion events and show a throwaway dialog.
 */
package app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTSevenScreenWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.lorradex.fgj.by;
import com.lorradex.gbp.hk;
import com.lorradex.mp.f_2;
import com.lorradex.mp.ra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LandingPageHandlersTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, so listeners act on a
        // resumed activity. A null intent is allowed here.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MotionEvent ev(int action, float x, float y) {
        // Down time and event time are both 0 and meta state is 0, so the events differ only in
        // action and position.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    private static AlertDialog shownDialog(Activity activity) {
        // The dialog is shown so that tests can assert that a listener hides it.
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("m").create();
        dialog.show();
        return dialog;
    }

    @Test
    public void confirmFinishesOnlyWhileTheActivityHoldsItsDialog() {
        TTDelegateActivity a = open(TTDelegateActivity.class, null);
        // A null dialog neither hides anything nor finishes the activity.
        new ConfirmDialogListener(a).bm(null);
        assertFalse(a.isFinishing());
        // Once field e holds the shown dialog, confirming with that same dialog hides it and
        // finishes the activity.
        a.e = shownDialog(a);
        new ConfirmDialogListener(a).bm(a.e);
        assertFalse(a.e.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void actionDialogOpensTheAppDetailsAndHidesTheDialog() {
        TTDelegateActivity a = open(TTDelegateActivity.class, null);
        // Registers three strings under key req in the static map, which the listener looks up by
        // the request key passed to it.
        com.lorradex.gbp.by.items.put("req", new f_2("perm", "privacy", "function"));
        a.h = shownDialog(a);
        ActionDialogListener listener = new ActionDialogListener(a, "page", "req", null, null, null);
        // hk opens the second string, "privacy", with mode 2 and hides the dialog.
        listener.hk(a.h);
        assertEquals("privacy", a.openedUrl);
        assertEquals(2, a.openedMode);
        assertFalse(a.h.isShowing());
        // The dialog is shown again before each call, so each call's hiding is checked on its own.
        a.h.show();
        listener.bm();
        assertEquals("perm", a.openedUrl);
        assertFalse(a.h.isShowing());
        a.h.show();
        // qu passes on the request key itself and also hides the dialog. None of the three calls
        // finishes the activity.
        listener.qu(a.h);
        assertEquals("req", a.openedKey);
        assertFalse(a.h.isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void extraDialogOpensDetailsOnlyWhenKnown() {
        TTDelegateActivity a = open(TTDelegateActivity.class, null);
        // A key with no entry in the map opens nothing.
        new ExtraDialogListener(a, "page", "unknown", "n", "v", "d").f(null);
        assertNull(a.openedUrl);
        com.lorradex.gbp.by.items.put("req2", new f_2("perm", "privacy", "function"));
        new ExtraDialogListener(a, "page", "req2", "n", "v", "d").f(null);
        // A registered key opens the third string, "function", with mode 3, again without
        // finishing.
        assertEquals("function", a.openedUrl);
        assertEquals(3, a.openedMode);
        assertFalse(a.isFinishing());
    }

    @Test
    public void closingButtonsAndCallbacksFinishTheActivity() {
        // Each closer runs on a freshly opened activity, so one that finishes cannot hide a closer
        // that does not.
        List<java.util.function.Consumer<TTDelegateActivity>> closers = List.of(
                a -> new ActionDialogListener(a, "p", "r", null, null, null).s(null),
                a -> new ExtraDialogListener(a, "p", "r", null, null, null).bm(null),
                a -> new FinishOnDialogListener(a).bm(null),
                a -> new DismissFinishListener(a).onDismiss(null),
                a -> new FinishWithMessageCallback(a, "p").bm("msg"));
        for (java.util.function.Consumer<TTDelegateActivity> closer : closers) {
            TTDelegateActivity a = open(TTDelegateActivity.class, null);
            closer.accept(a);
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void releaseFiltersConsumeEveryEventAndClickOnRelease() {
        TTSevenScreenWebPageActivity a = open(TTSevenScreenWebPageActivity.class, null);
        // Every filter returns true for both down and up, so the view's own touch handling never
        // sees them. The single click comes only from the up event.
        for (View.OnTouchListener filter : new View.OnTouchListener[]{new ReleaseClickTouchListener(a),
                new ReleaseTapTouchListener(a), new ReleaseTouchClickListener(a)}) {
            int[] clicks = {0};
            View v = new View(a);
            v.setOnClickListener(x -> clicks[0]++);
            assertTrue(filter.onTouch(v, ev(MotionEvent.ACTION_DOWN, 1, 1)));
            assertEquals(0, clicks[0]);
            assertTrue(filter.onTouch(v, ev(MotionEvent.ACTION_UP, 1, 1)));
            assertEquals(1, clicks[0]);
        }
    }

    @Test
    public void tapDetectorLetsOnlyAShortStillTouchThrough() {
        TTSevenScreenWebPageActivity a = open(TTSevenScreenWebPageActivity.class, null);
        TapClickDetector d = new TapClickDetector(a);
        View v = new View(a);
        a.o = true;
        // With o true, the down passes through, a 20-pixel move is consumed and a release 1 pixel
        // from the down passes through.
        assertFalse(d.onTouch(v, ev(MotionEvent.ACTION_DOWN, 10, 10)));
        assertTrue(d.onTouch(v, ev(MotionEvent.ACTION_MOVE, 30, 10)));
        assertFalse(d.onTouch(v, ev(MotionEvent.ACTION_UP, 11, 11)));
        d.onTouch(v, ev(MotionEvent.ACTION_DOWN, 10, 10));
        // A release 20 pixels from its down is consumed.
        assertTrue(d.onTouch(v, ev(MotionEvent.ACTION_UP, 30, 10)));
        d.onTouch(v, ev(MotionEvent.ACTION_DOWN, 10, 10));
        // After R is lowered by 300, the same still release is consumed, so pass-through depends
        // on R as well as on position.
        a.R -= 300;
        assertTrue(d.onTouch(v, ev(MotionEvent.ACTION_UP, 10, 10)));
        // With U set, a 20-pixel move is no longer consumed.
        a.U = true;
        assertFalse(d.onTouch(v, ev(MotionEvent.ACTION_MOVE, 30, 10)));
    }

    @Test
    public void touchAndGestureListenersSetTheActivityFlags() {
        TTSevenScreenWebPageActivity a = open(TTSevenScreenWebPageActivity.class, null);
        View v = new View(a);
        a.I = new GestureDetector(a, new SwipeGestureListener(a));
        a.J = new GestureDetector(a, new DownTouchGestureListener(a));
        // C's translation is what the secondary listener later copies into H.
        a.C = new View(a);
        a.C.setTranslationY(12);
        // With o false, both touch listeners return false for a down.
        assertFalse(new WebViewTouchListener(a).onTouch(v, ev(MotionEvent.ACTION_DOWN, 5, 42)));
        assertFalse(new SecondaryTouchListener(a).onTouch(v, ev(MotionEvent.ACTION_DOWN, 5, 42)));
        a.o = true;
        // With o true, the secondary listener consumes the down and stores the event's y of 42 in
        // G and C's translationY of 12 in H.
        assertTrue(new SecondaryTouchListener(a).onTouch(v, ev(MotionEvent.ACTION_DOWN, 5, 42)));
        assertEquals(42f, a.G, 0);
        assertEquals(12f, a.H, 0);

        SwipeGestureListener swipe = new SwipeGestureListener(a);
        // A single tap is consumed and sets q.
        assertTrue(swipe.onSingleTapUp(null));
        assertTrue(a.q);
        // A scroll with distanceY 5 is not consumed.
        assertFalse(swipe.onScroll(null, null, 0, 5));

        a.o = false;
        a.t = 7;
        a.Q = new TTSevenScreenWebPageActivity.BottomHint(a);
        a.Q.setVisibility(View.INVISIBLE);
        // The end of this animation sets o, clears q, copies t (7) into H and makes Q visible
        // again.
        new ScreenAnimationEndListener(a).onAnimationEnd(null);
        assertTrue(a.o);
        assertFalse(a.q);
        assertEquals(7f, a.H, 0);
        assertEquals(View.VISIBLE, a.Q.getVisibility());
        // The hide animation's end takes Q out of layout with GONE, not just INVISIBLE.
        new BottomHintHideListener(a).onAnimationEnd(null);
        assertEquals(View.GONE, a.Q.getVisibility());

        // The arguments are new then old positions. A scroll from y 30 back to 0 sets P, and a
        // scroll from 0 to 30 clears it.
        new ScrollPositionListener(a).onScrollChange(v, 0, 0, 0, 30);
        assertTrue(a.P);
        new ScrollPositionListener(a).onScrollChange(v, 0, 30, 0, 0);
        assertFalse(a.P);
    }

    @Test
    public void updatersForwardTheirValues() {
        TTSevenScreenWebPageActivity a = open(TTSevenScreenWebPageActivity.class, null);
        a.C = new View(a);
        a.Q = new TTSevenScreenWebPageActivity.BottomHint(a);
        // Start and end are equal, so the animated value is 0.25 at any fraction; the int animator
        // below uses the same trick with 60.
        ValueAnimator fade = ValueAnimator.ofFloat(0.25f, 0.25f);
        fade.setCurrentFraction(0.5f);
        // The alpha updater applies the one value to both C and Q.
        new AlphaAnimationUpdater(a).onAnimationUpdate(fade);
        assertEquals(0.25f, a.C.getAlpha(), 0);
        assertEquals(0.25f, a.Q.getAlpha(), 0);
        ValueAnimator progress = ValueAnimator.ofInt(60, 60);
        progress.setCurrentFraction(0.5f);
        new ProgressAnimationUpdater(a).onAnimationUpdate(progress);
        assertEquals(60, a.progress);

        TTVideoWebPageActivity video = open(TTVideoWebPageActivity.class, null);
        VideoProgressListener listener = new VideoProgressListener(video);
        // While the video activity is open, each update's position reaches by.au().
        listener.onProgressUpdate(1200, 5000);
        assertEquals(1200, by.au().progress);
        // After finish, a later update is ignored and the stored progress stays at 1200.
        video.finish();
        listener.onProgressUpdate(3000, 5000);
        assertEquals(1200, by.au().progress);

        TTNativePageActivity page = open(TTNativePageActivity.class, null);
        // The mute toggle sets q and the muted flag of o.
        new MuteToggleClickListener(page, new ImageView(page)).onClick(null);
        assertTrue(page.q);
        assertTrue(page.o.muted);
    }

    @Test
    public void navigatorOpensTheWebPageForTheAdAndFinishes() {
        // No replacement callback is set, so navigation starts a web page instead.
        TTNativePageActivity.I = null;
        // Runs once with a video URL and once without.
        for (boolean video : new boolean[]{true, false}) {
            TTNativePageActivity a = open(TTNativePageActivity.class, new Intent().putExtra("url", "u"));
            a.nh_2 = new ra();
            a.nh_2.video = true;
            a.nh_2.videoUrl = video ? "v.mp4" : null;
            new NativePageNavigator(a).bm(0);
            Intent started = shadowOf(a).getNextStartedActivity();
            // A video URL leads to the video page and none leads to the plain web page. Either way
            // the url extra is passed on and the activity finishes.
            assertEquals((video ? TTVideoWebPageActivity.class : TTWebPageActivity.class).getName(),
                    started.getComponent().getClassName());
            assertEquals("u", started.getStringExtra("url"));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void navigatorHandsTheResultToAReplacementCallbackOnce() {
        List<String> calls = new ArrayList<>();
        hk callback = new hk() {
            public void bm(boolean shown) { calls.add("shown " + shown); }
            public void bm(String url, boolean shown) { calls.add(url + " " + shown); }
        };
        // A static weak reference to the callback, used because this activity is opened with
        // is_replace_dialog set.
        TTNativePageActivity.I = new WeakReference<>(callback);
        TTNativePageActivity a = open(TTNativePageActivity.class, new Intent().putExtra("is_replace_dialog", true));
        a.nh_2 = new ra();
        a.nh_2.landingUrl = "https://landing";
        new NativePageNavigator(a).bm(0);
        // The callback gets both calls, in this order and both with false. The static reference is
        // then cleared, no activity is started and the activity finishes.
        assertEquals(List.of("shown false", "https://landing false"), calls);
        assertNull(TTNativePageActivity.I);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }
}
