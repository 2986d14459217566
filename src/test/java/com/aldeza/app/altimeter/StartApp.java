package com.aldeza.app.altimeter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import app.data.AppSession;

import backend.AltimeterServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the backend stand-in, then the app under Robolectric from its manifest (its
 * Application, then the launcher activity from the launcher intent); prints the texts of the
 * visible views of every window. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // The texts are printed in depth-first order, window by window.
        for (String text : screenTexts(launch())) {
            System.out.println(text);
        }
    }

    /** A fresh backend stand-in and a signed-out session (statics outlive a test in its sandbox). */
    public static void freshState() {
        AltimeterServer.start();
        AltimeterServer.reset();
        // Dropping the instance discards any user and config a previous test set on it.
        AppSession.instance = null;
        AppSession.initialized = false;
        AppSession.checked = false;
        // The token is reset to "", not null, because tests compare it with "".
        AppSession.lastToken = "";
    }

    /** Starts the launcher activity as the system would and lets its first second pass. */
    public static Activity launch() {
        AltimeterServer.start();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // This is the first launcher activity in the manifest; get(0) throws when there is none.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0);
        try {
            Class<? extends Activity> activity = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            // An explicit component makes the intent the launcher activity's own, with the
            // launcher action and category kept.
            intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            Activity started = Robolectric.buildActivity(activity, intent).setup().get();
            // One second lets callbacks posted with short delays during start-up run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return started;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds: network replies arrive on other threads and
     * post back to it. Fails after 10 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 s of wall-clock time. A condition that already holds returns after
        // one idle without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs the replies posted so far, and the 20 ms sleep gives the network threads
            // time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // This runs whatever was posted along with the reply that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views of all windows, popups included. */
    public static List<String> screenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        try {
            // WindowManagerGlobal is reached through reflection. Its mViews holds the root view of
            // every window, dialogs and popups included.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object root : (List<?>) views.get(global.getMethod("getInstance").invoke(null))) {
                collect((View) root, texts);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
