/*
 * Covers the altitude camera, its preview screen and the main screen's path into the camera. The
 * fix is handed over through the static ApiEndpoints.location, set before each test, and the
 * captured photo through ApiEndpoints.cachedBitmap, so tests set those fields instead of building
 * intents. Gallery is registered under MediaStore's authority to capture what a save inserts and
 * the bytes it writes. The helpers find a view by its text, click its nearest clickable ancestor
 * and idle the main looper.
 */
package com.aldeza.app.activity;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.camera.core.CameraSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;

import app.data.ApiEndpoints;
import app.data.AppSession;

import backend.AltimeterServer;

import com.aldeza.app.altimeter.GPSApplication;
import com.aldeza.app.altimeter.StartApp;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraMainActivityTest {

    /** The gallery: keeps what is inserted and gives a file to write it to. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test can read them after the activity's save; they hold only the latest
         * call.
         */
        static ContentValues inserted;
        static File file;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            // Appending an id gives the caller a row URI to open for writing.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // A new temporary file is created on each open, so the test reads exactly what the
                // last save wrote.
                file = File.createTempFile("photo", ".jpg");
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
            } catch (Exception e) {
                // openFile cannot declare the IOException that createTempFile throws, so the
                // exception is wrapped unchecked.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Only insert and openFile take part in a save; the other methods return empty results.
         */
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Before
    public void fix() {
        // West longitude −114.25 and 1000 m are the values the overlay texts are checked against.
        Location fix = new Location("gps");
        fix.setLatitude(30.5);
        fix.setLongitude(-114.25);
        fix.setAltitude(1000);
        ApiEndpoints.location = fix;
        // Clears the session, so no user from an earlier test carries into the camera screens.
        AppSession.instance = null;
        AppSession.initialized = false;
    }

    static CameraMainActivity openCamera() {
        CameraMainActivity camera = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        // Runs the work the activity posted during setup before the test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return camera;
    }

    static View withText(View view, String text) {
        // contentEquals compares any CharSequence, so styled text matches as well as plain text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void click(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenAsksForCameraAndStorageFirst() {
        AltimeterServer.start();
        AltimeterServer.reset();
        AltimeterServer.setMenuVip(7, false);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("ALTIMETER_DATA", 0).edit().putBoolean("AGREEN_PRICY", true)
                .putBoolean("LOCATION_PERMISSION_TAG", true).commit();
        ((GPSApplication) app).initSdks(); // as its start does with consent saved
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        AltitudeNewActivity main = (AltitudeNewActivity) StartApp.launch();
        // Waits for the sync, idles through the three-second location start, sends the fix and
        // waits for the server's reply before the camera button is tapped.
        StartApp.waitFor(() -> main.userLoaded);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(ApiEndpoints.location);
        StartApp.waitFor(() -> main.responseData != null);

        click(main, "海拔相机");
        // Request code 2 asks for three permissions, matching the three grant results passed back
        // below.
        assertEquals(2, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(View.VISIBLE, main.permissionText.getVisibility());
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // The shadow does not answer permission requests itself, so the test grants them and calls
        // the callback by hand.
        main.onRequestPermissionsResult(2, asked, new int[]{0, 0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.permissionText.getVisibility());
        assertEquals(CameraMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The camera reads the main screen's current fix through the shared static.
        assertSame(main.currentLocation, ApiEndpoints.location);
    }

    @Test
    public void overlayTogglesAndCameraSwitch() {
        CameraMainActivity camera = openCamera();
        // The negative longitude is shown as west, and 898.74 hPa is what the standard formula
        // 1013.25·(1 − 2.25577e-5·h)^5.25588 gives at h = 1000 m.
        assertEquals("北纬 30.500000°\n西经 114.250000°", camera.locationText.getText().toString());
        assertEquals("海拔1000米", camera.altitudeText.getText().toString());
        assertEquals("898.74 hPa", camera.pressureText.getText().toString());

        // Each label toggles its overlay: one tap hides it and a second tap shows it again.
        click(camera, "气压");
        click(camera, "位置");
        assertEquals(View.INVISIBLE, camera.pressureText.getVisibility());
        assertEquals(View.INVISIBLE, camera.locationText.getVisibility());
        click(camera, "气压");
        assertEquals(View.VISIBLE, camera.pressureText.getVisibility());

        // The provider records the selector last bound, so the back camera comes first and each
        // switch flips it.
        assertSame(CameraSelector.DEFAULT_BACK_CAMERA, ProcessCameraProvider.instance.camera);
        camera.changeCameraButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(CameraSelector.DEFAULT_FRONT_CAMERA, ProcessCameraProvider.instance.camera);
        camera.changeCameraButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(CameraSelector.DEFAULT_BACK_CAMERA, ProcessCameraProvider.instance.camera);
    }

    @Test
    public void captureLeadsToThePreviewThenBackToTheCamera() {
        CameraMainActivity camera = openCamera();
        camera.startPhotoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(camera.tempBitmap, ((BitmapDrawable) camera.tempBitmapView.getDrawable()).getBitmap());
        // The cached photo has the overlay container's width, so the overlay is drawn into the
        // image at container size.
        assertEquals(camera.markContainer.getWidth(), ApiEndpoints.cachedBitmap.getWidth());
        assertTrue(camera.isFinishing());
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(PreMarkActivity.class.getName(), next.getComponent().getClassName());

        // Built with the intent the camera sent, as the system would start it.
        PreMarkActivity preview = Robolectric.buildActivity(PreMarkActivity.class, next).setup().get();
        assertSame(ApiEndpoints.cachedBitmap, ((BitmapDrawable) preview.previewImage.getDrawable()).getBitmap());
        click(preview, "继续拍照");
        assertEquals(CameraMainActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        // Continuing starts a new camera screen and closes the preview, so the two screens do not
        // stack.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void saveWritesAJpegThroughMediaStore() throws Exception {
        // Registered under MediaStore's authority, so the preview's insert and file write land in
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ApiEndpoints.cachedBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        PreMarkActivity preview = Robolectric.buildActivity(PreMarkActivity.class).setup().get();
        click(preview, "保存到相册");

        assertEquals("image/jpeg", Gallery.inserted.getAsString(MediaStore.Images.Media.MIME_TYPE));
        byte[] jpeg = Files.readAllBytes(Gallery.file.toPath());
        // Every JPEG file starts with the FF D8 start-of-image marker.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
        assertEquals("保存成功,去相册中查看吧!", ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aSaveWithoutThePhotoFailsAndStays() {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // With no cached photo, the save shows the failure toast and the screen stays open.
        ApiEndpoints.cachedBitmap = null; // as after the process was restored on this screen
        PreMarkActivity preview = Robolectric.buildActivity(PreMarkActivity.class).setup().get();
        click(preview, "保存到相册");
        assertEquals("保存失败,请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isFinishing());
    }
}
