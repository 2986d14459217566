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

import com.xuexiang.xupdate.entity.UpdateError;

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
    private final List<UpdateError> errors = new CopyOnWriteArrayList<>();
    private final List<String> downloads = new CopyOnWriteArrayList<>();
    private final CountDownLatch checked = new CountDownLatch(1);

    @Before
    public void setUp() {
        AltimeterServer.start();
        AltimeterServer.reset();
        // ParamSorter as set at init, recording when the check's answer has been handled.
        ParamSorter service = new ParamSorter() {
            @Override
            public void asyncGet(String url, Map<String, Object> params, c.k.a.h.c_2.a_2 callback) {
                super.asyncGet(url, params, new c.k.a.h.c_2.a_2() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                        checked.countDown();
                    }

                    @Override
                    public void a(Throwable error) {
                        callback.a(error);
                        checked.countDown();
                    }
                });
            }

            @Override
            public void download(String url, String path, c.k.a.h.c_2.b_2 callback) {
                downloads.add(url);
                super.download(url, path, callback);
            }
        };
        c.k.a.a_2.b().a(service).b(errors::add).c(app);
    }

    /** What AltitudeNewActivity.initAdInterstitialLoad does, with a listener on the download. */
    private void check(c.k.a.k.e_2.a_2 listener) throws Exception {
        c.k.a.d_2.a_2 builder = new c.k.a.d_2.a_2(app);
        builder.b = AltimeterServer.config().getString("updateUrl");
        builder.m = c.k.a.a_2.E();
        new c.k.a.d_2(builder, new c.k.a.k.e_2(listener)).k();
        assertTrue(checked.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void newerVersionIsDownloadedWithProgressSteps() throws Exception {
        AltimeterServer.setUpdateVersion(2, "2.0");
        List<Float> progress = new CopyOnWriteArrayList<>();
        File[] done = new File[1];
        check(new c.k.a.k.e_2.a_2() {
            public void a() {
            }

            public void h(float p) {
                progress.add(p);
            }

            public void e(Throwable error) {
                errors.add(new UpdateError(0, String.valueOf(error)));
            }

            public void b(File file) {
                done[0] = file;
            }
        });
        // Progress and the finished file come to the listener through the main looper.
        for (int i = 0; i < 500 && done[0] == null && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("[]", errors.toString());
        assertEquals(List.of(AltimeterServer.base() + "download/altimeter-2.0.apk"), downloads);
        assertNotNull(done[0]);
        // With a notification, progress moves in steps of at least 4 percent.
        assertTrue(progress.size() > 5);
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(Math.round(100 * progress.get(i)) - Math.round(100 * progress.get(i - 1)) >= 4);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1000);
        assertEquals(app.getString(com.aldeza.app.altimeter.R.string.xupdate_lab_downloading) + c.k.a.a_2.B(app),
                String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("altimeter-2.0.apk", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void sameVersionIsNotDownloaded() throws Exception {
        AltimeterServer.setUpdateVersion(1, "1.0");
        check(null);
        assertEquals(List.of(), downloads);
        assertEquals("[]", errors.toString());
    }
}
