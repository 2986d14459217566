/*
 * Requests GPS and network location updates and pushes each accepted fix into an
 * AltitudeNewActivity, reached by casting the callback to AltitudeSensorListener. Call setCallback
 * and setAdConfig before startLocation: the config supplies the update interval and distance, and
 * onLocation reads its own thresholds from the activity's adConfig. An accepted fix may borrow
 * altitude from the previous GPS fix and is dropped when it lies within offsetPL of the last one.
 * Otherwise it updates the cached and current locations and enqueues signed POST requests for
 * extra data and address data. A 10 s timer from startLocation shows an outdoor hint if no fix
 * arrives, and stop cancels both the updates and the timer.
 */
package app.altitude;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.activity.listeners.AltitudeDataCallback;
import app.activity.listeners.AltitudeExtraCallback;
import app.activity.listeners.AltitudeSensorListener;
import app.activity.listeners.SetTextRunnable;
import app.data.ApiEndpoints;
import app.data.AppConfig;

import app.common.CommonUtils;
import app.util.CryptoUtil;

import com.aldeza.app.activity.AltitudeNewActivity;

import java.net.Proxy;

import okhttp3.OkHttpClient;

public class LocationHelper {
    public final LocationManager locationManager;
    public final Handler handler;
    /**
     * These are static, so setAdConfig on any instance changes what every later startLocation
     * uses; the defaults are 1 m and 2000 ms.
     */
    public static int minDistanceMeters = 1;
    public static int intervalMillis = 2000;

    /**
     * Set by a fix or by the outdoor hint and cleared by startLocation; OutdoorTipTask reads it to
     * decide whether to show the hint.
     */
    public boolean located = false;
    /**
     * This must be an AltitudeSensorListener, because showOutdoorTip and onLocation cast it to
     * reach its activity.
     */
    public Callback callback;
    public AppConfig adConfig;

    public LocationHelper(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The no-argument Handler binds to the calling thread's Looper, so construct this on a
        // thread that has one; the outdoor-tip timer then runs there.
        handler = new Handler();
    }

    /**
     * Only onLocationChanged does real work; provider enable and disable events are just logged.
     */
    public final LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            onLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d("onProviderEnabled", provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.d("onProviderDisabled", provider);

        }
    };

    /**
     * Splits decimal degrees into degrees, whole minutes and rounded seconds. Example: 30.5125
     * gives minutes 0.5125*60 = 30.75, so 30, then seconds 0.75*60 = 45, giving 30°30′45″.
     */
    public static String formatDms(double coord) {
        int deg = (int) coord;
        double min = Math.abs(coord - deg) * 60;
        int minute = (int) min;
        double sec = (min - minute) * 60;
        return String.format("%d°%d′%.0f″", deg, minute, sec);
    }

    /**
     * Either the fine or the coarse location permission is enough for this to return true.
     */
    public boolean hasLocationPermission(Context c) {
        return ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only the GPS provider is checked. When it is off, a long Toast asks the user to turn on
     * location and false is returned, even if network location is available.
     */
    public boolean checkGpsEnabled(Context ctx) {
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps) {
            Toast.makeText(ctx, "请打开设备定位权限", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Setting located stops a later timer run from repeating the hint. The text is posted through
     * runOnUiThread, so it is applied on the UI thread whichever thread calls this.
     */
    public final void showOutdoorTip(String message) {
        this.located = true;
        if (callback != null) {
            final AltitudeSensorListener listener = (AltitudeSensorListener) callback;
            listener.activity.runOnUiThread(new SetTextRunnable(listener, message));
        }
    }


    public final void onLocation(Location location) {
        this.located = true;
        if (callback != null) {
            AltitudeNewActivity activity = ((AltitudeSensorListener) callback).activity;


            double distance;

            // The first fix skips the filtering below; after that, the distance to the previous
            // fix decides.
            if (activity.currentLocation != null) {
                distance = location.distanceTo(activity.currentLocation);
                String currentProvider = activity.currentLocation.getProvider();
                String newProvider = location.getProvider();
                // Near the last GPS fix, reuse its altitude when the new fix has none
                if (distance <= 1.0D && currentProvider.equals("gps")) {
                    if (newProvider.equals("network") && activity.currentLocation.getAltitude() != 0.0D && location.getAltitude() == 0.0D) {
                        location.setAltitude(activity.currentLocation.getAltitude());
                    }

                    if (newProvider.equals("gps") && location.getAltitude() == 0.0D && activity.currentLocation.getAltitude() != 0.0D) {
                        location.setAltitude(activity.currentLocation.getAltitude());
                    }
                }




                // A fix within offsetPL metres of the current one is dropped: no state changes, no
                // requests, and locationPending is left as it is. Example: with offsetPL 5, a fix
                // 3 m away returns here, although the altitude patch above has already been
                // written into it.
                if (distance <= activity.adConfig.offsetPL) {
                    return;
                }
            }

            // autoRefresh ends true only when there is no cached location yet or the fix is more
            // than adConfig.distance from it. The cache moves only in those cases, so distance is
            // measured from the last refresh point. Example: with distance 100, fixes 60 m and
            // then 120 m from the cache give false, then true, and the second fix becomes the new
            // cache.
            activity.autoRefresh = false;
            if (activity.cachedLocation != null) {
                if (location.distanceTo(activity.cachedLocation) > activity.adConfig.distance) {
                    activity.autoRefresh = true;
                    activity.cachedLocation = location;
                } else {
                    activity.autoRefresh = false;
                }
            } else {
                activity.autoRefresh = true;
                activity.cachedLocation = location;
            }

            // This must be set before the requests below, which read their coordinates from
            // currentLocation.
            activity.currentLocation = location;
            // Extra data is requested on every accepted fix for as long as extraData stays null,
            // each time with a new proxy-less OkHttpClient.
            if (activity.extraData == null) {
                CommonUtils.newPostCall(ApiEndpoints.twDataUrl,
                        CryptoUtil.SignHttpParams(activity)
                                .add("lat", String.valueOf(activity.currentLocation.getLatitude()))
                                .add("lng", String.valueOf(activity.currentLocation.getLongitude()))
                                .build(),
                        new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build()).enqueue(new AltitudeExtraCallback(activity));
            }

            // The counter is incremented before sending, so the first request carries index 1;
            // needAddress carries the autoRefresh decision made above.
            activity.sampleCount = activity.sampleCount + 1;
            CommonUtils.newPostCall(ApiEndpoints.addressUrl,
                    CryptoUtil.SignHttpParams(activity)
                            .add("index", String.valueOf(activity.sampleCount))
                            .add("lat", String.valueOf(activity.currentLocation.getLatitude()))
                            .add("lng", String.valueOf(activity.currentLocation.getLongitude()))
                            .add("alt", String.valueOf(activity.currentLocation.getAltitude()))
                            .add("type", String.valueOf(activity.currentLocation.getProvider()))
                            .add("address", String.valueOf(activity.lastAddress))
                            .add("needAddress", String.valueOf(activity.autoRefresh))
                            .build(),
                    new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build()).enqueue(new AltitudeDataCallback(activity));
            // The views refresh at once with the new fix, because enqueue is asynchronous and the
            // responses arrive later. locationPending is cleared only on this accepted path.
            activity.refreshAltitudeViews();
            activity.locationPending = false;

        }
    }

    /**
     * A fix counts as fresh when its timestamp is under 5 minutes (300000 ms) old, and null is
     * never fresh. Both times are wall-clock, so changing the device clock shifts the result.
     */
    public final boolean isFresh(Location location) {
        if (location == null) return false;

        long ageMillis = System.currentTimeMillis() - location.getTime();
        return ageMillis < 5 * 60 * 1000;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The config's minTimes and minDistance become the update interval and distance.
     */
    public void setAdConfig(AppConfig adConfig) {
        this.adConfig = adConfig;
        // A null config is still stored, but the static interval and distance keep their previous
        // values.
        if (adConfig != null) {
            intervalMillis = adConfig.minTimes;
            minDistanceMeters = adConfig.minDistance;
        }
    }

    /**
     * GPS and network updates go to onLocation; the outdoor hint shows when no fix has arrived
     * within 10 s.
     */
    @android.annotation.SuppressLint("MissingPermission")
    public void startLocation() {
        // Reset here so that the timer posted below judges only fixes that arrive after this
        // start.
        located = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // Providers the device lacks are skipped, because requesting updates from an unknown
            // provider throws. Without a granted location permission the request throws
            // SecurityException, and the lint check is suppressed.
            if (locationManager.getAllProviders().contains(provider)) {
                locationManager.requestLocationUpdates(provider, intervalMillis, minDistanceMeters, locationListener);
            }
        }
        // Clears any timer from an earlier start so that only one hint check is pending; this
        // removes every other message on this handler as well.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new OutdoorTipTask(this), 10000);
    }

    public void stop() {
        locationManager.removeUpdates(locationListener);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Marker interface with no methods. The casts in this class mean AltitudeSensorListener is the
     * only implementation that works.
     */
    public interface Callback {
    }

}
