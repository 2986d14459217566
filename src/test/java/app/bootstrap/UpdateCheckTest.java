/*
 * Runs the real update flow against a local test server, using a ParamSorter subclass that wraps
 * the check and download calls. setUp starts and resets the server and sets up XUpdate with that
 * service and a listener that collects failures. check builds an UpdateManager for the server's
 * updateUrl and blocks until the check's answer has been handled. Each test sets the version the
 * server offers. It then checks which URLs were downloaded and, for a newer version, the progress
 * values, the finished file and the notification.
 */
package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import backend.AltimeterServer;

import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.widget.IDownloadEventHandler;
import com.xuexiang.xupdate.widget.WeakFileDownloadListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The update check asks the config's updateUrl through ParamSorter (okhttp on its own
 * threads); a newer versionCode than the manifest's 1 is downloaded with progress in the
 * notification, otherwise nothing is downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write lists, because callbacks can add entries from HTTP threads while the test
     * thread reads them.
     */
    private final List<UpdateError> errors = new CopyOnWriteArrayList<>();
    private final List<String> downloads = new CopyOnWriteArrayList<>();
    /**
     * Counted down by both onSuccess and onError, so a failed check also releases the wait instead
     * of running into the timeout.
     */
    private final CountDownLatch checked = new CountDownLatch(1);

    @Before
    public void setUp() {
        AltimeterServer.start();
        // Called after start, so each test sets its own update version on a server in its reset
        // state.
        AltimeterServer.reset();
        // ParamSorter as set at init, recording when the check's answer has been handled.
        ParamSorter service = new ParamSorter() {
            @Override
            public void asyncGet(String url, Map<String, Object> params, IUpdateHttpService.Callback callback) {
                super.asyncGet(url, params, new IUpdateHttpService.Callback() {
                    @Override
                    public void onSuccess(String result) {
                        // The real callback runs first, so the latch opens only after XUpdate's
                        // handling of the answer has returned.
                        callback.onSuccess(result);
                        checked.countDown();
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onError(error);
                        checked.countDown();
                    }
                });
            }

            @Override
            public void download(String url, String path, IUpdateHttpService.DownloadCallback callback) {
                // The URL is recorded before delegating, so the list shows every download that was
                // asked for, even one that later fails.
                downloads.add(url);
                super.download(url, path, callback);
            }
        };
        // Replaces the service and failure listener set at app init. Every UpdateError goes into
        // errors, which both tests expect to stay empty.
        XUpdate.get().setIUpdateHttpService(service).setOnUpdateFailureListener(errors::add).init(app);
    }

    /** What AltitudeNewActivity.initAdInterstitialLoad does, with a listener on the download. */
    private void check(IDownloadEventHandler listener) throws Exception {
        UpdateManager.Builder builder = new UpdateManager.Builder(app);
        // Takes the check URL from the server's own config, as the app would receive it.
        builder.updateUrl = AltimeterServer.config().getString("updateUrl");
        builder.apkCacheDir = XUpdate.getDefaultDiskCacheDirPath();
        // update() starts the asynchronous check. The await below fails the test if no answer has
        // been handled within 10 seconds.
        new UpdateManager(builder, new WeakFileDownloadListener(listener)).update();
        assertTrue(checked.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void newerVersionIsDownloadedWithProgressSteps() throws Exception {
        // Version code 2 is above the manifest's 1, so exactly one download is expected.
        AltimeterServer.setUpdateVersion(2, "2.0");
        List<Float> progress = new CopyOnWriteArrayList<>();
        // A one-element array lets the anonymous handler store the finished file in a local that
        // the test reads afterwards.
        File[] done = new File[1];
        check(new IDownloadEventHandler() {
            public void handleStart() {
            }

            public void handleProgress(float p) {
                progress.add(p);
            }

            public void handleError(Throwable error) {
                errors.add(new UpdateError(0, String.valueOf(error)));
            }

            public void handleCompleted(File file) {
                done[0] = file;
            }
        });
        // Progress and the finished file come to the listener through the main looper.
        for (int i = 0; i < 500 && done[0] == null && errors.isEmpty(); i++) {
            // Each pass idles the main looper, then sleeps 20 ms. That gives at most 500 passes,
            // roughly 10 seconds, and the loop stops early once a file arrives or an error is
            // recorded.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Comparing against "[]" as text puts any recorded errors into the failure message.
        assertEquals("[]", errors.toString());
        // Exactly one download, of the APK named after version name 2.0, under the server's base
        // URL.
        assertEquals(List.of(AltimeterServer.base() + "download/altimeter-2.0.apk"), downloads);
        assertNotNull(done[0]);
        // With a notification, progress moves in steps of at least 4 percent.
        assertTrue(progress.size() > 5);
        for (int i = 1; i < progress.size(); i++) {
            // Consecutive values are compared in whole percent. For example, 0.12 then 0.16 round
            // to 12 and 16, a gap of 4 that passes; 0.12 then 0.15 would fail.
            assertTrue(Math.round(100 * progress.get(i)) - Math.round(100 * progress.get(i - 1)) >= 4);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 1000 from Robolectric's shadow of the
        // notification manager.
        Notification notification = shadowOf(manager).getNotification(1000);
        // The title is the downloading label followed by the app name, and the text is the APK
        // file name.
        assertEquals(app.getString(com.aldeza.app.altimeter.R.string.xupdate_lab_downloading) + XUpdate.getAppName(app),
                String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("altimeter-2.0.apk", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void sameVersionIsNotDownloaded() throws Exception {
        // Same version code as the manifest, so the check must end without any download and
        // without any error.
        AltimeterServer.setUpdateVersion(1, "1.0");
        // No download handler is given, since none is expected to run.
        check(null);
        assertEquals(List.of(), downloads);
        assertEquals("[]", errors.toString());
    }
}
